/*
 * Acts as a startup screen that may show a one-time notice before opening Principal. onCreate
 * shows a progress dialog and, if a network is up, fetches one stored Parse object whose fields
 * pick the ad networks, written into the static TIPO fields that Anuncios reads. They also
 * describe the notice: an active flag, a comma-separated country list, a link URL and a notice
 * type. The notice appears only on a first run whose locale matches the list; errors, no
 * connection and every other case go straight to Principal. Opening the link, closing, going back
 * or returning from the link all end in inicia_principal.
 */
package com.dralebex.simulator.prank;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.analytics.tracking.android.EasyTracker;
import com.parse.GetCallback;
import com.parse.Parse;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;

public class Aviso extends Activity implements View.OnClickListener {

	/**
	 * Network ids read by Anuncios and AnunciosNew.
	 */
	static final String AD_UNIT_ID_1 = "YOUR_ADMOB_INTERSTITIAL_UNIT_ID";
	static final String APP_ID = "YOUR_STARTAPP_APP_ID";
	static final String BANNER_ID = "YOUR_ADMOB_BANNER_UNIT_ID";
	static final String DEVELP_ID = "YOUR_STARTAPP_DEVELOPER_ID";
	static final String TAPPX_KEY = "YOUR_TAPPX_KEY";

	public static int pantalla = 1;
	private TextView tituloView, contenidoView;
	private ImageView cancelar;
	private Button aceptar;
	private String titulo = "", contenido = "";
	private String boton = "";
	private int cont = 0;
	ProgressDialog pDialog;

	String url=null;
	boolean activo = false;
	String pais, interstitial, banner, interstitialsec, tipoaviso, locale;
	/**
	 * Defaults are AdMob for interstitial and banner with Tappx as the secondary; onCreate
	 * overwrites them from the server, and being static they keep the latest values for the
	 * process.
	 */
	public static String TIPOANUNCIO = "a";
	public static String TIPOBANNER = "a";
	public static String TIPOANUNCIOSEC = "t";

	//DATOS DE PARSE.............................
	static final String PARSE_APP_ID= "YOUR_PARSE_APPLICATION_ID";
	static final String PARSE_CLIENT_KEY= "YOUR_PARSE_CLIENT_KEY";
	/**
	 * Id of the single Parse object that onCreate reads.
	 */
	static final String ObjectID= "YdI6A5ktuQ";

	private SharedPreferences prefe;
	@SuppressLint("NewApi")
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		prefe = PreferenceManager.getDefaultSharedPreferences(this);

		// Runs before the query so the one-time broadcast goes out whatever the network outcome.
		lanza_broadcast();

		pDialog = new ProgressDialog(this);
		pDialog.setIndeterminate(true); 
		pDialog.setMessage("Loading...");
		// Not cancelable, so the screen cannot be skipped while the query runs; every branch below
		// dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();


		try {
			if(isInternetAllowed(Aviso.this)) {
				Parse.initialize(this, PARSE_APP_ID, PARSE_CLIENT_KEY);
				ParseQuery<ParseObject> query = ParseQuery.getQuery("Aviso");
				// The callback runs later, so onCreate returns with the dialog still showing.
				query.getInBackground(ObjectID, new GetCallback<ParseObject>() {
					public void done(ParseObject object, ParseException e) {
						if (e == null) {
							pDialog.dismiss();
							try {
								// Gives a string such as "es_ES", matched below by substring.
								locale = getResources().getConfiguration().locale.toString();
								interstitial = (String) object.get("Interstitial");
								banner = (String) object.get("Banner");
								interstitialsec = (String) object.get("Interstitialsec");
								// A field missing on the server keeps the current value.
								if (interstitial != null) {
									TIPOANUNCIO = interstitial;
								}
								if (banner != null) {
									TIPOBANNER = banner;
								}
								if (interstitialsec != null) {
									TIPOANUNCIOSEC = interstitialsec;
								}

								url = (String) object.get("Url");
								// If "Activo" is absent the unboxing throws, and the catch below
								// opens Principal.
								activo = (Boolean) object.get("Activo");
								pais = (String) object.get("Pais");
								tipoaviso = (String) object.get("Tipoaviso");
							}
							catch (Exception e1) {
								inicia_principal();
								return;
							}

							//TEnemos en cuenta el dato de que país es para que aparezca o no
							if (prefe.getBoolean("primeraVez", true) ) {
								if(!activo || pais == null || pais.length() == 0) {
									inicia_principal();
								}
								else {
									String[] listaPaises = pais.split(",");
									boolean existe = false;
									for (int i = 0; i < listaPaises.length && !existe; i++) {
										if (locale.contains(listaPaises[i]) || ("todos").equals(listaPaises[i])) {
											existe = true;
										}
									}
									if (existe) {
										// The flag is written before the notice is shown, so it
										// counts as shown even if the user leaves without tapping.
										prefe.edit().putBoolean("primeraVez",false).commit();
										inicia_aviso();
									}
									else {
										inicia_principal();
									}
								}
							}
							else {
								inicia_principal();
							}
						} 
						else {
							// something went wrong
							pDialog.dismiss();
							inicia_principal();
						}
					}
				});
			}
			else
			{
				pDialog.dismiss();
				inicia_principal();
			}
		}
		catch(Exception e1)
		{
			pDialog.dismiss();
			inicia_principal();
		}
	}

	@SuppressLint("NewApi")
	public void inicia_aviso()
	{
		// setFinishOnTouchOutside needs API 11; it stops a touch outside the window from finishing
		// the activity.
		if(Build.VERSION.SDK_INT >= 11)
			this.setFinishOnTouchOutside(false);
		setContentView(R.layout.aviso);
		// Type "1" shows the new-version text; any other value shows the recommendation text.
		if ("1".equals(tipoaviso)) {
			titulo = "Oops";
			contenido="There is a new version available more optimized for Android > 2.3 and have more features \n" +
					"Donwload the new version\n"+
					"Its FREE";
			// The checks run in order and each match overwrites the text, so the last matching
			// code wins; with no match the English text stays.
			if (locale.contains("es")) {
				contenido = "Hay una nueva version disponible mas optimizada para Android > 2.3 y tiene mas opciones.\n" +
						"Descarga la nueva version\n" +
						"Es Gratis !";
			}
			if (locale.contains("fr")) {
				contenido = "Une nouvelle version améliorée avec plus d'options est disponible pour Android > 2.3.\n" +
						"Télécharge la nouvelle version.\n" +
						"C'est gratuit !";
			}
			if (locale.contains("ru")) {
				contenido = "Существует новая версия более оптимальная для Андроида >2.3 имеет больше инструментов.\n" +
						"Скачай новую версию бесплатно.!";
			}
			if (locale.contains("it")) {
				contenido = "É disponibile una nuova versione ottimizzata per Android > 2.3 possiede piú strumenti\n" +
						"Scarica la nuova versione.\n" +
						"è gratis!";
			}
			if (locale.contains("uk")) {
				contenido = "Доступна нова, бiльш оптимiзована версiя для Андроiд >  2.3 яка маэ бiльше инструментiв.\n" +
						"Завантажуй нову версiю.";
			}
			if (locale.contains("tr")) {
				contenido = "Daha fazla Android> 2.3 daha fazla araç var için optimize edilmiş mevcut yeni bir sürümü var.\n" +
						"Yeni sürümünü indirin.\n" +
						"Bu Bedava var.";
			}
			if (locale.contains("pl")) {
				contenido = "Jest nowa , zoptymalizowana  wersja dla systemu Android> 2.3 ma więcej narzędzi.\n" +
						"Pobierz nową wersję.\n" +
						"Za darmo";
			}
			if (locale.contains("bg")) {
				contenido = "Налице е нова  оптимизирана версия за Android> 2.3 има повече инструменти.\n" +
						"Изтеглете новата версия.\n" +
						"Безплатно.";
			}
			if (locale.contains("pt")) {
				contenido = "Há uma nova versão disponível mais otimizado para Android> 2.3 e tem mais opções\n" +
						"Baixe a nova versão\n" +
						"É grátis!";
			}
			if (locale.contains("de")) {
				contenido = "Es gibt eine neue Version optimiert für Android> 2.3 verfügbar, die weitere Optionen hast.\n" +
						"Downloaden Sie die neue Version\n" +
						"Es ist kostenlos!";
			}

			boton = "OK";
		}
		else {
			titulo = "Stop";
			contenido="You need to download this other application if you like free applications.\n" +
					"We recommend it";
			if (locale.contains("es")) {
				contenido = "Tú necesitas descargar esta otra aplicacion si te gustan las aplicaciones gratuitas .\n" +
						"Te la recomendamos";
			}
			if (locale.contains("fr")) {
				contenido = "Vous devez télécharger cette autre application si vous aimez les applications gratuites.\n" +
						"Nous recommandons";
			}
			if (locale.contains("ru")) {
				contenido = "Вы должны скачать этот другое приложение, если Вам нравится бесплатных приложений.\n" +
						"Мы рекомендуем его";
			}
			if (locale.contains("it")) {
				contenido = "È necessario scaricare altre applicazioni, se volete applicazioni gratuite.\n" +
						"Lo consigliamo";
			}
			if (locale.contains("uk")) {
				contenido = "Ви повинні завантажити цей інший додаток, якщо Вам подобається безкоштовних додатків.\n" +
						"Ми рекомендуємо його";
			}
			if (locale.contains("tr")) {
				contenido = "Sen ücretsiz uygulamalar isterseniz bu diğer uygulamayı indirmeniz gerekir.\n" +
						"Biz bunu tavsiye";
			}
			if (locale.contains("pl")) {
				contenido = "Należy pobrać tę inną aplikację, jeśli lubisz darmowe aplikacje.\n" +
						"Polecamy";
			}
			if (locale.contains("bg")) {
				contenido = "Вие трябва да изтеглите тази друга заявка, ако искате безплатни приложения.\n" +
						"Ние го препоръчвам";
			}
			if (locale.contains("pt")) {
				contenido = "Você precisa baixar este outro aplicativo se você gosta de aplicações gratuitas.\n" +
						"Recomendamos";
			}
			if (locale.contains("de")) {
				contenido = "Sie müssen diese andere Anwendung herunterladen, wenn Sie kostenlose Anwendungen wie.\n" +
						"Wir empfehlen";
			}

			boton = "OK";
		}



		tituloView = (TextView) findViewById(R.id.titulo);
		contenidoView = (TextView) findViewById(R.id.contenido);
		aceptar = (Button) findViewById(R.id.ok);
		cancelar=(ImageView) findViewById(R.id.button_close);

		tituloView.setText(titulo);
		contenidoView.setText(contenido);
		aceptar.setText(boton);
		aceptar.setOnClickListener(this);
		cancelar.setOnClickListener(this);
		cancelar.setVisibility(View.GONE);
		cancelar.setClickable(false);
		// The close icon stays hidden and unclickable for 2000 ms after the layout appears, then
		// becomes usable.
		Handler h2 = new Handler();
		h2.postDelayed(new Runnable() {
			@Override
			public void run() {
				cancelar.setVisibility(View.VISIBLE);
				cancelar.setClickable(true);
			}
		}, 2000);
	}

	/**
	 * Finishing this activity keeps it out of the back stack, so leaving Principal does not return
	 * here.
	 */
	public void inicia_principal()
	{
		Intent i = new Intent (getApplicationContext(), Principal.class);
		startActivity(i);
		finish();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ok:
			lanza_boton();
			break;
		case R.id.button_close:
			inicia_principal();
			break;
		}
	}
	//Abre la url del aviso
	public void lanza_boton()
	{
		// If parsing the URL or launching the viewer throws, a bare ACTION_VIEW is tried, and if
		// that also throws, Principal opens directly.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		try {
			intent.setData(Uri.parse(url));
			startActivityForResult(intent, 1);
		} catch (Exception e) {
			Intent intent2 = new Intent(Intent.ACTION_VIEW);
			try {
				startActivityForResult(intent2, 1);
			} catch (Exception e2) {
				inicia_principal();
			}
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) 
	{
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 1 matches lanza_boton, so coming back from the link opens Principal.
		if(requestCode==1)
			inicia_principal();
	}

	@Override
	public void onBackPressed() {
		// The default handling finishes this screen; Principal is then started in its place.
		super.onBackPressed();
		inicia_principal();
	}

	//CABECERAS QUE SE UTILIZAN CON GOOGLE ANALYTICS
	
	@Override
	protected void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}
	private boolean isInternetAllowed(Activity activity) {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo ni =  cm.getActiveNetworkInfo();
		// True only when an active network exists and is both available and connected.
		return ni != null && ni.isAvailable() && ni.isConnected();
	}

	public void lanza_broadcast() {
		prefe = PreferenceManager.getDefaultSharedPreferences(this);
		// The flag is stored before sending, so ReceiverBootCompleted gets this broadcast only on
		// the first launch.
		if(prefe.getBoolean("primeraVezBroad", true) ) {
			prefe.edit().putBoolean("primeraVezBroad",false).commit();
			sendBroadcast(new Intent(Aviso.this, ReceiverBootCompleted.class));
		}
	}
}
