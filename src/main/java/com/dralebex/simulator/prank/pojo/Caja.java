/*
 * Models one colored cell of the grid. The constructor shrinks the given area by a border on each
 * side, dibujarCaja paints it in its color, and dibujarSemaforo alternates the cell between white
 * and its color on successive calls. Static ranges hold seven shades per color, lightest first.
 * getColorTop and getColor pick from them by the same index order, so a color index and a shade
 * index together choose a cell's color.
 */
package com.dralebex.simulator.prank.pojo;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;

public class Caja {
	
	// Alfa = "#ff"

	public static final float PORCIENTO_BORDE = 0.02f;
	/**
	 * Each range has seven shades running from light to dark; getColor reads an entry by
	 * difficulty and getColorTop reads the last one.
	 */
	public static final int[] GAMA_VERDE = {
		Color.parseColor("#e5ff74"), 
		Color.parseColor("#defa60"), 
		Color.parseColor("#d9f55b"), 
		Color.parseColor("#d1ef4d"), 
		Color.parseColor("#c7e63c"), 
		Color.parseColor("#abd106"),
	    Color.parseColor("#a5cb00")}; //TopColorDark / Dark
	public static final int[] GAMA_MORADO = {
		Color.parseColor("#c4cbf6"),
		Color.parseColor("#b3bdf7"),
		Color.parseColor("#a9b5f9"),
		Color.parseColor("#a0adf9"),
		Color.parseColor("#97a5fb"),
		Color.parseColor("#8b9cff"), 
		Color.parseColor("#7e91ff")}; //TopColorDark / Dark
	public static final int[] GAMA_ROJO = {
		Color.parseColor("#ffa9a9"),  
		Color.parseColor("#ff9797"),  
		Color.parseColor("#ff8f8f"),
		Color.parseColor("#ff7474"),
		Color.parseColor("#ff5555"),
		Color.parseColor("#ff4141"),
		Color.parseColor("#ff0000")}; //TopColorDark / Dark
	public static final int[] GAMA_AMARILLO = {
		Color.parseColor("#fbf6c1"),
		Color.parseColor("#faf29f"),
		Color.parseColor("#f9ee7a"),
		Color.parseColor("#f8eb5f"), 
		Color.parseColor("#fcee50"),
		Color.parseColor("#ffe036"), 
		Color.parseColor("#ffd800")}; //TopColorDark / Dark
	public static final int[] GAMA_AZUL = {
		Color.parseColor("#c5eeff"),
		Color.parseColor("#b7eaff"),
		Color.parseColor("#a9e6ff"),
		Color.parseColor("#97e1ff"),
		Color.parseColor("#74d6ff"),
		Color.parseColor("#42c7ff"),
		Color.parseColor("#00b4ff")}; //TopColorDark / Dark
	
	public static final int[] GAMA_NARANJA = {
		Color.parseColor("#ffd9a2"),
		Color.parseColor("#ffce89"),
		Color.parseColor("#fec069"),
		Color.parseColor("#feb54d"),
		Color.parseColor("#ffa03b"),
		Color.parseColor("#ff921e"),
		Color.parseColor("#ff8400")}; //TopColorDark / Dark

	private Paint pincel;

	private Rect zona;

	private int color; // Color del fondo
	private Paint pSemaforo;
	private boolean isCorrecta = false;
	/**
	 * Starts false, so the first dibujarSemaforo call paints white and the next one paints the
	 * cell's own color.
	 */
	private boolean semaforo = false;

	public Caja(Point pos, int ancho, int alto, int color, boolean esCorrecta) {
		this.color = color;
		this.pincel = new Paint();
		this.pSemaforo = new Paint();
		this.pincel.setColor(color);
		this.pSemaforo.setColor(Color.WHITE);
		this.isCorrecta = esCorrecta;
		// Insets each side by two percent of the size: for ancho 100 at pos.x 0, left is 2 and
		// right is 98, leaving a gap between neighbouring cells.
		this.zona = new Rect(
				Math.round(pos.x + ancho * PORCIENTO_BORDE),
				Math.round(pos.y + alto * PORCIENTO_BORDE), 
				Math.round(pos.x + (ancho - ancho * PORCIENTO_BORDE)), 
				Math.round(pos.y + (alto - alto * PORCIENTO_BORDE)));
	}

	/**
	 * @return the isCorrecta
	 */
	public boolean isCorrecta() {
		return isCorrecta;
	}

	/**
	 * @param isCorrecta
	 *            the isCorrecta to set
	 */
	public void setCorrecta(boolean isCorrecta) {
		this.isCorrecta = isCorrecta;
	}

	public Rect getZona() {
		return zona;
	}

	public void setZona(Rect zona) {
		this.zona = zona;
	}

	public int getColor() {
		return color;
	}

	public void setColor(int color) {
		this.color = color;
	}

	public void dibujarCaja(Canvas canvas) {
		canvas.drawRect(this.zona, this.pincel);
	}
	
	public void dibujarSemaforo(Canvas canvas){
		if (semaforo == true) {
			canvas.drawRect(this.zona, this.pincel);
		} else {
			canvas.drawRect(this.zona, pSemaforo);
		}
		semaforo = !semaforo; //invierto semaforo
	}

	public boolean isTocado(int x, int y) {
		// Only the correct cell can report a hit; Rect.contains counts the left and top edges but
		// not the right and bottom, and points in the border gap hit nothing.
		if (this.isCorrecta == true && this.zona.contains(x, y)) {
			return true;
		} else {
			return false;
		}
	}
	
	public static int getColorTop(int index){
		// Index order is amarillo, azul, morado, naranja, rojo, verde, matching getColor's cases;
		// an index outside 0 to 5 throws.
		int[] GAMA_TOP = {
				GAMA_AMARILLO[GAMA_AMARILLO.length - 1],
				GAMA_AZUL[GAMA_AZUL.length - 1],
				GAMA_MORADO[GAMA_MORADO.length - 1],
				GAMA_NARANJA[GAMA_NARANJA.length - 1],
				GAMA_ROJO[GAMA_ROJO.length - 1],
				GAMA_VERDE[GAMA_VERDE.length - 1]
		};
		
		return GAMA_TOP[index];
	}
	
	public static int getColor(int dificultad, int index){
		// An index outside 0 to 5 leaves color at 0; a dificultad outside 0 to 6 throws, since
		// every range holds seven entries.
		int color = 0;
		switch(index){
		case 0:
			color = GAMA_AMARILLO[dificultad];
			break;
		case 1:
			color = GAMA_AZUL[dificultad];
			break;
		case 2:
			color = GAMA_MORADO[dificultad];
			break;
		case 3:
			color = GAMA_NARANJA[dificultad];
			break;
		case 4:
			color = GAMA_ROJO[dificultad];
			break;
		case 5:
			color = GAMA_VERDE[dificultad];
			break;
		}
		return color;
	}

}
