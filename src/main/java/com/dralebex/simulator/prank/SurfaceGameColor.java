package com.dralebex.simulator.prank;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.graphics.PorterDuff.Mode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.dralebex.simulator.prank.pojo.Caja;

import java.util.ArrayList;
import java.util.Random;

public class SurfaceGameColor extends SurfaceView implements Runnable {

	private static final int TYPE_DRAW = 0;
	private static final int TYPE_SEMAFORO = 1;

	// Indica si la partida ya se inicio con el primer toque
	private boolean isPlaying = false;
	// Para que mientras parpadea la celda correcta no puedas interactuar
	// con la pantalla
	private boolean blockTouch = false; // Estado logico del block

	private SurfaceHolder contenedorSuperficie;
	private int alto, ancho;
	private ArrayList<Caja> cajas;

	private int tablaMax = 10;
	private int columnas, filas;

	private Random rand;
	private int dificultadActual, dificultadMax;

	private int seleccionado;
	private Caja correcto = null;

	private int pantallaActual;
	private int[][] tabla;

	private Context ctx;
	private static final int SALTO_DIFICULTAD = 2;
	private static final int FILAS_INIT = 2;
	private static final int COLUMNAS_INIT = 2;

	/**
     * Constructor
     * @param context Contexto de la aplicacion
     */
	public SurfaceGameColor(Context context) {
		super(context);
		if (!this.isInEditMode()) {
			ctx = context;
			setZOrderOnTop(true);
			contenedorSuperficie = getHolder();
			GestorSuperficie gestor = new GestorSuperficie();
			contenedorSuperficie.setFormat(PixelFormat.TRANSPARENT);
			contenedorSuperficie.addCallback(gestor);

		}
	}

	public SurfaceGameColor(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (!this.isInEditMode()) {
			ctx = context;
			setZOrderOnTop(true);
			contenedorSuperficie = getHolder();
			GestorSuperficie gestor = new GestorSuperficie();
			contenedorSuperficie.setFormat(PixelFormat.TRANSPARENT);
			contenedorSuperficie.addCallback(gestor);

		}
	}

	public SurfaceGameColor(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (!this.isInEditMode()) {
			ctx = context;
			setZOrderOnTop(true);
			contenedorSuperficie = getHolder();
			GestorSuperficie gestor = new GestorSuperficie();
			contenedorSuperficie.setFormat(PixelFormat.TRANSPARENT);
			contenedorSuperficie.addCallback(gestor);

		}
	}

	/**
     * Inicia el juego cuando la superficie tiene tamaño
     */
	private class GestorSuperficie implements SurfaceHolder.Callback {

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width,
				int height) {
			alto = height;
			ancho = width;
			// The first size builds the board; a later change, as on coming back from the
			// background, redraws the current level at the new size.
			if (cajas == null) init();
			else generarNivel(dificultadActual);
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {

		}
	}

	/**
     * Inicia las variables del juego
     */
	private void init() {
		cajas = new ArrayList<Caja>();
		tabla = new int[COLUMNAS_INIT][FILAS_INIT];
		columnas = COLUMNAS_INIT;
		filas = FILAS_INIT;
		rand = new Random();
		dificultadActual = 0;
		// With palettes of 7 shades and a step of 2, the maximum difficulty is 5, so the target
		// shade is never one of the last two, which are closest to the top color.
		dificultadMax = Caja.GAMA_AMARILLO.length - SALTO_DIFICULTAD;

		generarNivel(0);

	}

	// Dibuja en la superficie del SurfaceView
	protected void Draw(Canvas canvas) {
		canvas.drawColor(Color.TRANSPARENT, Mode.CLEAR);
		// dibujo las celdas
		for (int i = 0; i < cajas.size(); i++) {
			cajas.get(i).dibujarCaja(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		final float x = event.getX(), y = event.getY();
		// Any touch action, including ACTION_DOWN, starts the game once; scoring is checked only
		// on ACTION_UP.
		if (isPlaying == false) {
			// Solo se quita el aviso despues del primer click en la pantalla
			((ColorGame) ctx).startGame();
			isPlaying = true;
		}

		if (event.getAction() == MotionEvent.ACTION_UP) {
			// Compruebo si se pulso sobre el correcto
			if (blockTouch == false) {
				// Si se tocó el el cuadro correcto
				boolean correcto = false;
				for (int i = 0; i < cajas.size(); i++) {
					if (cajas.get(i).isTocado((int) x, (int) y) == true) {
						correcto = true;
					}
				}

				if (correcto) {
					((ColorGame) ctx).subirScore();
					// On the first three screens the grid and difficulty grow on every hit (2x2
					// becomes 5x5 by screen 3); after that they grow only on screens that are
					// multiples of 3.
					if (pantallaActual <= 2) {
						columnas++;
						filas++;
						dificultadActual++;
					} else {
						// The grid is capped at tablaMax columns, but difficulty keeps rising
						// until dificultadMax.
						if (pantallaActual % 3 == 0
								&& columnas < tablaMax) {
							columnas++;
							filas++;
						}

						// +Dificultad 1 vez cada 3 pantallas
						if (pantallaActual % 3 == 0
								&& pantallaActual > 2) {
							if (dificultadActual < dificultadMax)
								dificultadActual++;
						}
					}
					pantallaActual++;
					generarNivel(dificultadActual);
				} else {
					// A miss blocks touches at once and starts a separate thread that runs the
					// blink loop and ends the game.
					blockTouch = true;
					Thread hilo = new Thread(this);
					hilo.start();
				}
			}

		}

		return true;
	}

	// Crea un nuevo nivel
	private void generarNivel(int dificultad) {
		// Cells are sized by integer division, so leftover pixels on the right and bottom stay
		// empty; for example a width of 1080 with 7 columns gives 154-pixel cells and 2 unused
		// pixels.
		int anchoCuadro = ancho / columnas;
		int altoCuadro = alto / filas;
		// Only palettes 0 to 4 are picked, so the sixth palette (index 5 in getColorTop and
		// getColor) is never used here.
		int indexColor = rand.nextInt(5);
		int gamaColor = Caja.getColorTop(indexColor);
		
		// Decido la celda correcta
		int columnaCorrecta = rand.nextInt(columnas);
		int filaCorrecta = rand.nextInt(filas);

		cajas = new ArrayList<Caja>();
		// Para columnas
		for (int i = 0; i < columnas; i++) {
			// Para sus filas
			for (int l = 0; l < filas; l++) {
				// En la celda correcta pongo el cuadro tambien
				// correcto
				if (l == filaCorrecta && i == columnaCorrecta) {
					// The x position comes from the row index and the y position from the column
					// index, so the grid depends on columnas and filas staying equal.
					correcto = new Caja(new Point(l * anchoCuadro, i
							* altoCuadro), anchoCuadro, altoCuadro, 
							Caja.getColor(dificultad, indexColor),
							true);
					cajas.add(correcto);
				} else {
					// Agrego un cuadrado normal
					cajas.add(new Caja(new Point(l * anchoCuadro, i
							* altoCuadro), anchoCuadro, altoCuadro, gamaColor,
							false));
				}
			}
		}

		dibujar(TYPE_DRAW);
	}

	private void dibujar(int type) {
		Canvas c = null;
		try {
			// lockCanvas can return null when the surface is not ready, so drawing is skipped in
			// that case and only a canvas that was obtained is unlocked.
			c = this.getHolder().lockCanvas();
			if (c != null) {
				synchronized (getHolder()) {
					if (type == TYPE_DRAW) {
						Draw(c);
					} else {
						c.drawColor(Color.TRANSPARENT, Mode.CLEAR);
						for (int i = 0; i < cajas.size(); i++) {
							if (cajas.get(i).isCorrecta() == true) {
								cajas.get(i).dibujarSemaforo(c);
							} else {
								cajas.get(i).dibujarCaja(c);
							}
						}
					}
				}
			}

		} finally {
			//liberamos el candado del canvas
            if (c != null){
            	getHolder().unlockCanvasAndPost(c);
            }
			}
		}

	@Override
	// Implementacion del run de la interface Runnable
	public void run() {
		// Hace parpadear la celda correcta cada 200 ms
		// durante 2 segundos y termina la partida
		int tiempoCambio = 200;
		int seg = 2;
		int colorCargado = 0;
		blockTouch = true;

		while (seg > 0) {
			try {
				synchronized (getHolder()) {
					dibujar(TYPE_SEMAFORO);
				}
				Thread.sleep(tiempoCambio);
				colorCargado += tiempoCambio;

			} catch (InterruptedException e) {
				e.printStackTrace();
			}

			// Each step adds 200 ms, so seg drops once every 5 steps; 2 seconds gives 10 draws, 5
			// white and 5 in the cell's own color.
			if (colorCargado % 1000 == 0)
				seg--;

		}

		((ColorGame) ctx).gameOver();
	}

}
