package com.beltatia.news;

import android.app.Activity;
import android.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.lang.reflect.Array;

/**
 * Builds, for each selected interest, the order in which news slots are filled by source, and
 * loads local news from a file into parallel arrays.
 */
public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	public String[]           FUEcSeleccionada;//FUENTES - CARGO EL VECTOR DE ACUERDO A LA SELECCIÓN DE MISFUENTES
	public String[]           INTcSeleccionada;//INTERESES - CARGO EL VECTOR DE ACUERDO A LA SELECCIÓN DE LISTA CHEQUEABLE

	int nCantIntereses;
	/**
	 * Row is the interest, column the slot; each cell is "source;N" while free and "source;S" once
	 * taken.
	 */
	public String[][] ORDEN_X_INTERES;//{Interes,Fuente;N=NoUsada y S=SiUsada}

	int nCantDelPrimerDiario = 3;
	int nCantDelSegundoDiario = 2;
	int nCantDelTercerDiario = 2;
	int nCantDelCuartoDiario = 1;
	int nCantDelQuintoDiario = 1;
	int nCantDelSextoDiario = 1;
	int nCantDelSeptimoDiario = 1;
	int nCantDelOctavoDiario = 1;
	int nCantDelNovenoDiario = 1;
	int nCantDelDecimoDiario = 1;
	public int nCantFuentes = 0;

	public void armoOrdenesPorInteres(){
		//ARMO LOS ORDENES DE CADA INTERES PARA SABER DE QUE FUENTE SON
		int nNroDeFuente;
		// With the default counts this is 3+2+2+7*1 = 14 slots per cycle.
		int nCantNews = nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario +
				        nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario + nCantDelDecimoDiario;

		//ORDEN POR DEFECTO: 0,1,...,98
		String sOrdenDefecto = "0";
		// The default holds 99 entries, and the loop below reads exactly 99, so a stored
		// "ordenfuentes" must have at least as many.
		for (int j = 1; j < 99; j++) {
			sOrdenDefecto = sOrdenDefecto + "," + j;
		}
		String[] sOrdenFuentes = PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).getString("ordenfuentes", sOrdenDefecto).split(",");

		//TOMO LAS PRIMERAS 10 FUENTES SELECCIONADAS EN MIS FUENTES
		String sOrdenFuentesAux="";
		int nCantSeleccionadas = 0;
		for (int j = 0; j < 99; j++) {
			if (Integer.valueOf(sOrdenFuentes[j]) < nCantFuentes && FUEcSeleccionada[Integer.valueOf(sOrdenFuentes[j])].equals("S")){
				sOrdenFuentesAux=sOrdenFuentesAux+sOrdenFuentes[j]+",";

				// Source 50 always takes the second place, right after the first selected source,
				// and counts toward the ten.
				if (++nCantSeleccionadas == 1){//DESPUES DE LA PRIMERA FUENTE VA LA 50
					sOrdenFuentesAux=sOrdenFuentesAux+"50,";
					nCantSeleccionadas++;
				}

				// Count goes 2 after the first match and then rises by one, so it hits 10 exactly;
				// j = 100 ends the loop.
				if (nCantSeleccionadas == 10){//SALE DEL FOR
					j = 100;
				}
			}
		}

		//COMPLETO HASTA 10 FUENTES
		for (; nCantSeleccionadas < 10; nCantSeleccionadas++) {
			// Pads to exactly ten ids with 999; split drops the trailing empty token, so sStrArray
			// receives ten values.
			sOrdenFuentesAux=sOrdenFuentesAux+"999,";
		}

		int sStrArray[]= new int[10];
		int nP=0;
		for(String retval: sOrdenFuentesAux.split(",")){
			sStrArray[nP]=  Integer.valueOf(retval);
			nP++;
		}

		//CARGA LAS FUENTES ORDENADAS
		int nFuenteOrdenadaSeleccionada_b = sStrArray[0];
		int nFuenteOrdenadaSeleccionada_g = sStrArray[1];
		int nFuenteOrdenadaSeleccionada_H = sStrArray[2];
		int nFuenteOrdenadaSeleccionada_V = sStrArray[3];
		int nFuenteOrdenadaSeleccionada_D = sStrArray[4];
		int nFuenteOrdenadaSeleccionada_h = sStrArray[5];
		int nFuenteOrdenadaSeleccionada_Q = sStrArray[6];
		int nFuenteOrdenadaSeleccionada_y = sStrArray[7];
		int nFuenteOrdenadaSeleccionada_C = sStrArray[8];
		int nFuenteOrdenadaSeleccionada_P = sStrArray[9];

		//REPARTO LAS NOTICIAS SEGÚN LAS FUENTES ORDENADAS
		int[] nOrdenes = new int[nCantNews];
		// With the default counts, slots 0-2 get the first source, 3-4 source 50, 5-6 the third,
		// and 7-13 one each for the rest.
		for (nNroDeFuente = 0 ; nNroDeFuente < nCantNews; nNroDeFuente++) {
			if (nNroDeFuente < nCantDelPrimerDiario ){
				nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_b;
			}
			else {
				if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario ) {
					nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_g;
				}
				else {
					if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario ) {
						nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_H;
					}
					else {
						if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario) {
							nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_V;
						}
						else {
							if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario) {
								nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_D;
							}
							else {
								if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario) {
									nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_h;
								}
								else {
									if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario) {
										nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_Q;
									}
									else {
										if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario) {
											nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_y;
										}
										else {
											if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario) {
												nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_C;
											}
											else {
												if (nNroDeFuente < nCantDelPrimerDiario + nCantDelSegundoDiario + nCantDelTercerDiario + nCantDelCuartoDiario + nCantDelQuintoDiario + nCantDelSextoDiario + nCantDelSeptimoDiario + nCantDelOctavoDiario + nCantDelNovenoDiario + nCantDelDecimoDiario) {
													nOrdenes[nNroDeFuente] = nFuenteOrdenadaSeleccionada_P;
												}

											}

										}

									}

								}

							}

						}

					}

				}

			}

		}

		//CARGO ORDEN POR INTERES
		ORDEN_X_INTERES = (String[][]) Array.newInstance(String.class, 39, 999);
		// Only selected interests get a row filled; others stay null. nCantIntereses must not
		// exceed 39.
		for (int i = 0; i < nCantIntereses ; i++) {
			if (INTcSeleccionada[i].equals("S")){
				int nPosNoticiaLocal = 0;

				for (int m = 0; m < 999; m++) {
					// Slots repeat the 14-slot cycle, so m = 14 uses nOrdenes[0] again.
					ORDEN_X_INTERES[i][m]=Integer.toString(nOrdenes[nPosNoticiaLocal])+";N";
					nPosNoticiaLocal += 1;
					if (nPosNoticiaLocal >=  nCantNews){
						nPosNoticiaLocal = 0;
					}
				}
			}
		}

	}
	/**
	 * Returns the first free slot for the given source in that interest and marks it taken, so
	 * repeated calls hand out successive slots; 100000 means none is free.
	 */
	public int dameOrdenEnInteres(int nInteres, int nOrdenEnDiario){
		int nOrdenEnInteres = 0;
		nOrdenEnInteres = 100000;

		for (int m = 0; m < 999; m++) {

			String[] sNoticia = ORDEN_X_INTERES[nInteres][m].split(";");
			if (Integer.valueOf(sNoticia[0]) == nOrdenEnDiario){
				if (sNoticia[1].equals("N")){

					ORDEN_X_INTERES[nInteres][m]=sNoticia[0]+";S";//3;S
					nOrdenEnInteres=m;
					m = 1000;

				}
			}

		}

		// Source 1000 gets a fixed place per interest instead of a cycle slot.
		if (nOrdenEnDiario == 1000){//UBICACION FIJA SEGUN EL INTERES
			if (nInteres == 0){nOrdenEnInteres=lists.K_UBICACION_ULTIMAS;}
			if (nInteres == 1){nOrdenEnInteres=lists.K_UBICACION_POLITICA;}
			if (nInteres == 2){nOrdenEnInteres=lists.K_UBICACION_ECONOMIA;}
			if (nInteres == 3){nOrdenEnInteres=lists.K_UBICACION_INTERNACIONALES;}
			if (nInteres == 4){nOrdenEnInteres=lists.K_UBICACION_POLICIALES;}
			if (nInteres == 5){nOrdenEnInteres=lists.K_UBICACION_ESPECTACULOS;}
			if (nInteres == 14){nOrdenEnInteres=lists.K_UBICACION_DEPORTES;}

			if (nOrdenEnInteres == 99){
				nOrdenEnInteres=lists.K_UBICACION_ULTIMAS;
			}
			// Reached with 99 only if K_UBICACION_ULTIMAS is itself 99; then 3 is used.
			if (nOrdenEnInteres == 99){
				nOrdenEnInteres=3;
			}
		}

		return nOrdenEnInteres;
	}

	//NOTICIAS LOCAL
	public String[]        TEMP_LOCAL_FECHA_CARGA;
	public String[]        TEMP_LOCAL_LINK;
	public String[]        TEMP_LOCAL_TITLE;
	public String[]        TEMP_LOCAL_PUB_DATE;
	public String[]        TEMP_LOCAL_DESCRIPCION;
	public String[]        TEMP_LOCAL_IMAGEN;
	public int             TEMP_nCantLocales = 0;

	/**
	 * Reads one record per line with exactly six "~" fields: pub date, title, link, image,
	 * description, load date. Any other line is skipped, including one whose last field is empty,
	 * since split drops trailing empty strings.
	 */
	public void CargoNoticiasLocalSoloArchivo() {
		TEMP_nCantLocales = 0;

		// Room for 2999 records.
		TEMP_LOCAL_LINK =  new String [2999];
		TEMP_LOCAL_TITLE =  new String [2999];
		TEMP_LOCAL_PUB_DATE =  new String [2999];
		TEMP_LOCAL_DESCRIPCION =  new String [2999];
		TEMP_LOCAL_IMAGEN =  new String [2999];
		TEMP_LOCAL_FECHA_CARGA =  new String [2999];

		int nPos =0;

		File archivo = new File(getFilesDir().getParent()+"/","noticiaslocal.dat");

		FileReader f;
		try {
			f = new FileReader(archivo);
			BufferedReader bf = new BufferedReader(f);

			String sTexto;
			sTexto=bf.readLine();

			// An empty file makes sTexto null here; the catch then leaves the count at zero.
			String[] sCadena = sTexto.split("~");
			if (sCadena.length  == 6){

				TEMP_LOCAL_PUB_DATE[nPos] = sCadena[0];
				TEMP_LOCAL_TITLE[nPos] = sCadena[1];
				TEMP_LOCAL_LINK[nPos] = sCadena[2];
				TEMP_LOCAL_IMAGEN[nPos] = sCadena[3];
				TEMP_LOCAL_DESCRIPCION[nPos] = sCadena[4];
				TEMP_LOCAL_FECHA_CARGA[nPos] = sCadena[5];

				nPos=1;
			}

			while (sTexto !=null){
				sTexto=bf.readLine();

				if (sTexto != null)
				{
					sCadena = sTexto.split("~");
					if (sCadena.length  == 6){

						TEMP_LOCAL_PUB_DATE[nPos] = sCadena[0];
						TEMP_LOCAL_TITLE[nPos] = sCadena[1];
						TEMP_LOCAL_LINK[nPos] = sCadena[2];
						TEMP_LOCAL_IMAGEN[nPos] = sCadena[3];
						TEMP_LOCAL_DESCRIPCION[nPos] = sCadena[4];
						TEMP_LOCAL_FECHA_CARGA[nPos] = sCadena[5];

						nPos++;
					}

				}

			}

			bf.close();

			TEMP_nCantLocales = nPos ;
		} catch (Exception e) {
			// On any error, keeps the records read before it.
			TEMP_nCantLocales = nPos ;
		}

	}

}
