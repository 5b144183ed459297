package com.beltatia.news;

import android.app.Activity;
import android.preference.PreferenceManager;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener {
	 
	public String cTiraFuentes="";
	public boolean k_refrescando_por_interes=false;

	public int nCantFuentes=0,nCantLocales=0,nCantPrioritarias=0,TEMP_nCantLocales=0,nSolapaActual=0;

	public String[] FUEcNombre,FUEcLatLong,FUEcSeleccionada;
	public int[] FUEnId;
	
	public String[] LOCAL_TITLE,LOCAL_PUB_DATE,LOCAL_LINK,LOCAL_IMAGEN,LOCAL_DESCRIPCION,LOCAL_FECHA_CARGA;
	public String[] PRIOR_TITLE,PRIOR_PUB_DATE,PRIOR_LINK,PRIOR_IMAGEN,PRIOR_DESCRIPCION,PRIOR_FECHA_CARGA;
	public String[] TEMP_LOCAL_TITLE,TEMP_LOCAL_PUB_DATE,TEMP_LOCAL_LINK,TEMP_LOCAL_IMAGEN,TEMP_LOCAL_DESCRIPCION,TEMP_LOCAL_FECHA_CARGA;

	public String[] TWITcNombre;
	public int[] TWITnId,TWITnInteres;
	int nCantTwitters;

	public String[] INTcNombre,INTcSeleccionada;
	public int[] INTnId,INTERERESagregados;
	
	public String[] PRE_TWITcNombre;
	public int[] PRE_TWITnId,PRE_TWITnInteres;
	int PRE_nCantTwitters;
	
	int[] lvPosicionesInteres;
	String[] lvPosicionesInteresString;
	
	
	public boolean RefresquePorVacia(int nSolapaLeida) {
		boolean refrescar_por_vacia=false;
		// Returns true when nSolapaLeida is among the first nCantSolapasYaRecargas entries of
		// lists.solapasYaRecargadas.
		for (int i76=0;i76<lists.nCantSolapasYaRecargas;i76++) {
			if (lists.solapasYaRecargadas[i76]==nSolapaLeida) {
				refrescar_por_vacia=true;
			}
		}
		return refrescar_por_vacia;	
	}

	  @Override
	  public void onWindowFocusChanged(boolean hasFocus) {
	   super.onWindowFocusChanged(hasFocus);
	  }
	 
	  static ViewPager vp;
	  
	public void CargoFuentes() {
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "fuentes.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			// The first line holds the record count. Each later line is id;name;latlong;selected.
			// A file holding only the header makes the first split throw, and the catch leaves the
			// arrays empty.
			nCantFuentes = Integer.valueOf(bufferedreaderfue.readLine());
			FUEnId = new int[nCantFuentes];
			FUEcNombre = new String[nCantFuentes];
			FUEcLatLong = new String[nCantFuentes];
			FUEcSeleccionada = new String[nCantFuentes];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			FUEcNombre[contcfte] = arrayDeCadenascfte[1];
			FUEcLatLong[contcfte] = arrayDeCadenascfte[2];
			FUEcSeleccionada[contcfte] = arrayDeCadenascfte[3];
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					FUEcNombre[contcfte] = arrayDeCadenascfte2[1];
					FUEcLatLong[contcfte] = arrayDeCadenascfte2[2];
					FUEcSeleccionada[contcfte] = arrayDeCadenascfte2[3];
					contcfte++;
				}
			}
			// The header count only sizes the arrays. From here on, nCantFuentes is the number of
			// lines actually read.
			nCantFuentes = contcfte;
			bufferedreaderfue.close();
		} catch (Exception ex19) {
		}
	}  

	public void CargoFuentesServer() {
		cTiraFuentes="";
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "fuentes.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			nCantFuentes = Integer.valueOf(bufferedreaderfue.readLine());
			try {
				String[] arrayDeFuentesServer = lists.K_SERVER_TIRA_FUENTES.split("~");
				// K_SERVER_TIRA_FUENTES has the form "count~rec~rec…". Only a positive leading
				// count enlarges the arrays, and a bad count is ignored so that only the file
				// records get room.
				if (Integer.valueOf(arrayDeFuentesServer[0])>0) {
					nCantFuentes = nCantFuentes + Integer.valueOf(arrayDeFuentesServer[0]);
				}
			}
			catch (Exception ex1) {
			}
			FUEnId = new int[nCantFuentes];
			FUEcNombre = new String[nCantFuentes];
			FUEcLatLong = new String[nCantFuentes];
			FUEcSeleccionada = new String[nCantFuentes];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			FUEcNombre[contcfte] = arrayDeCadenascfte[1];
			FUEcLatLong[contcfte] = arrayDeCadenascfte[2];
			FUEcSeleccionada[contcfte] = arrayDeCadenascfte[3];
			if (FUEcSeleccionada[contcfte].equals("S")) {
				cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
			}
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					FUEcNombre[contcfte] = arrayDeCadenascfte2[1];
					FUEcLatLong[contcfte] = arrayDeCadenascfte2[2];
					FUEcSeleccionada[contcfte] = arrayDeCadenascfte2[3];
					if (FUEcSeleccionada[contcfte].equals("S")) {
						cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
					}
					contcfte++;
				}
			}
			// Server records start at index 1 because index 0 is the count. They are appended
			// after the file records in the same arrays.
			String[] arrayDeFuentesServerReales = lists.K_SERVER_TIRA_FUENTES.split("~");
			for (int contf = 1; contf<arrayDeFuentesServerReales.length;contf++) {
				String[] arrayDeCadenascfte3 = arrayDeFuentesServerReales[contf].split(";");
				FUEnId[contcfte] = Integer.valueOf(arrayDeCadenascfte3[0]);
				FUEcNombre[contcfte] = arrayDeCadenascfte3[1];
				FUEcLatLong[contcfte] = arrayDeCadenascfte3[2];
				FUEcSeleccionada[contcfte] = arrayDeCadenascfte3[3];
				if (FUEcSeleccionada[contcfte].equals("S")) {
					cTiraFuentes=cTiraFuentes + FUEnId[contcfte] + ",";
				}
				contcfte++;
			}
			// Drops the trailing comma, so selected ids 3 and 7 give "3,7," and then "3,7". With
			// no source marked "S" the string is empty, substring(0, -1) throws, and the catch
			// below sets lists.K_SIN_SERVER.
			cTiraFuentes=cTiraFuentes.substring(0, cTiraFuentes.length()-1);
			nCantFuentes = contcfte;
			bufferedreaderfue.close();
		} catch (Exception ex19) {
			// Any failure in the file or server parsing marks the app as running without a server.
			// onRefresh then uses CargoNoticiasSinServer.
			lists.K_SIN_SERVER=true;
		}
	}
	

		
	public void CargoTwitters() {
		File TWITfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "twitter.txt");
		String line_Twitts = "";
		BufferedReader bufferedreadertwi;
		FileReader filereadertwi;
		try {
			filereadertwi = new FileReader(TWITfile_datos);
			bufferedreadertwi = new BufferedReader(filereadertwi);
			int contcfte=0;
			// The staging arrays hold at most 99 records. They are then copied into arrays sized
			// to the actual count.
			PRE_TWITnId =new int[99];
			PRE_TWITcNombre = new String[99];
			PRE_TWITnInteres =new int[99];
			line_Twitts = bufferedreadertwi.readLine();
			String[] arrayDeCadenastwi = line_Twitts.split(";");
			PRE_TWITnId[contcfte] = Integer.valueOf(arrayDeCadenastwi[0]);
			PRE_TWITcNombre[contcfte] = arrayDeCadenastwi[1];
			PRE_TWITnInteres[contcfte] = Integer.valueOf(arrayDeCadenastwi[2]);
			contcfte++;
			while (line_Twitts != null) {
				line_Twitts = bufferedreadertwi.readLine();
				if (line_Twitts != null) {
					String[] arrayDeCadenastwi2 = line_Twitts.split(";");
					PRE_TWITnId[contcfte] = Integer.valueOf(arrayDeCadenastwi2[0]);
					PRE_TWITcNombre[contcfte] = arrayDeCadenastwi2[1];
					PRE_TWITnInteres[contcfte] = Integer.valueOf(arrayDeCadenastwi2[2]);
					contcfte++;
				}
			}
			PRE_nCantTwitters=contcfte;
			bufferedreadertwi.close();
			TWITnId = new int[PRE_nCantTwitters];
			TWITcNombre = new String[PRE_nCantTwitters];
			TWITnInteres = new int[PRE_nCantTwitters];
			for (int contpre=0;contpre<PRE_nCantTwitters;contpre++) {
				TWITnId[contpre]=PRE_TWITnId[contpre];
				TWITcNombre[contpre]=PRE_TWITcNombre[contpre];
				TWITnInteres[contpre]=PRE_TWITnInteres[contpre];	
				// Interest values below 1 are raised to 1 in TWITnInteres only. PRE_TWITnInteres
				// keeps the raw values.
				if (TWITnInteres[contpre]<1) {
					TWITnInteres[contpre]=1;
				}
			}
			// nCantTwitters changes only after the whole file has parsed, so a failed read keeps
			// the previous count.
			nCantTwitters=PRE_nCantTwitters;
		} catch (Exception ex2) {
		}
	}

	int nCantIntereses,nCantInteresesAgregados;
	
	public void CargoIntereses() {
		nCantInteresesAgregados=0;
		try {
			File FUEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "intereses.txt");
			FileReader filereaderfue = new FileReader(FUEfile_datos);
			BufferedReader bufferedreaderfue = new BufferedReader(filereaderfue);
			String line_Fuente = "";
			nCantIntereses = Integer.valueOf(bufferedreaderfue.readLine());
			INTnId = new int[nCantIntereses];
			INTcNombre  = new String[nCantIntereses];
			INTcSeleccionada  = new String[nCantIntereses];
			INTERERESagregados = new int[nCantIntereses];
			int contcfte = 0;
			line_Fuente = bufferedreaderfue.readLine();
			String[] arrayDeCadenascfte = line_Fuente.split(";");
			INTnId[contcfte] = Integer.valueOf(arrayDeCadenascfte[0]);
			INTcNombre[contcfte] = arrayDeCadenascfte[1];
			INTcSeleccionada[contcfte] = arrayDeCadenascfte[2];
			// A "+" marks an interest added since the last load. It becomes "S" and its id is
			// collected in INTERERESagregados, and GuardoIntereses below writes "S" back, so each
			// "+" is reported once.
			if (INTcSeleccionada[contcfte].equals("+")) {
			  INTcSeleccionada[contcfte]="S";
			  INTERERESagregados[nCantInteresesAgregados]=INTnId[contcfte];
			  nCantInteresesAgregados++;
			}
			contcfte++;
			while (line_Fuente != null) {
				line_Fuente = bufferedreaderfue.readLine();
				if (line_Fuente != null) {
					String[] arrayDeCadenascfte2 = line_Fuente.split(";");
					INTnId[contcfte] = Integer.valueOf(arrayDeCadenascfte2[0]);
					INTcNombre[contcfte] = arrayDeCadenascfte2[1];
					INTcSeleccionada[contcfte] = arrayDeCadenascfte2[2];
					if (INTcSeleccionada[contcfte].equals("+")) {
						INTcSeleccionada[contcfte]="S";
						INTERERESagregados[nCantInteresesAgregados]=INTnId[contcfte];
						nCantInteresesAgregados++;
					}					
					contcfte++;
				}
			}
			nCantIntereses = contcfte;
			bufferedreaderfue.close();
			GuardoIntereses();
		} catch (Exception ex19) {
		}
	}  	
  
	public void GuardoIntereses() {
		File INTEfile_datos = new File(getFilesDir().getParent() + "/" + "files/", "intereses.txt");
		try {
			FileWriter fwt = new FileWriter(INTEfile_datos);
			BufferedWriter bwt = new BufferedWriter(fwt);
			// The layout matches what CargoIntereses reads: a count line, then id;name;selected
			// lines. readLine accepts the "\r\n" endings.
			bwt.write(nCantIntereses + "\r\n");
			for (int icont = 0; icont < nCantIntereses; icont++) {
				bwt.write(INTnId[icont] + ";"
						+ INTcNombre[icont] + ";"
						+ INTcSeleccionada[icont] + "\r\n");
			}
			bwt.close();
		} catch (Exception ex) {
		}
	}	
	
	
	  
	@Override
	public void onRefresh() {
		 nSolapaActual=vp.getCurrentItem();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("arrancaen", Integer.toString(nSolapaActual)).commit();
	     // Both lvPosicionesInteres and lvPosicionesInteresString are indexed by tab position, so
	     // they need an entry for every tab in vp.
	     int nintid=lvPosicionesInteres[nSolapaActual];
	     String nombreinteres=lvPosicionesInteresString[nSolapaActual];
	     String cintid=Integer.toString(nintid);
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", cintid).commit();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", nombreinteres).commit();
	     // Tab 0 clears both filters, overwriting the values saved just above.
	     if (nSolapaActual==0) {
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();	
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();	
		 }		
	     if(lists.K_SIN_SERVER) {
	    	CargoNoticiasSinServer(1);
         } else {
        	CargoNoticias(1);
         }
	}		
	
	
	
	public void RefreshPorVacia() {
		 nSolapaActual=vp.getCurrentItem();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("arrancaen", Integer.toString(nSolapaActual)).commit();
	     int nintid=lvPosicionesInteres[nSolapaActual];
	     String nombreinteres=lvPosicionesInteresString[nSolapaActual];
	     String cintid=Integer.toString(nintid);
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", cintid).commit();
	     PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", nombreinteres).commit();
	     if (nSolapaActual==0) {
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointeres", "").commit();	
				PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putString("filtrointerestexto", "").commit();	
		 }		
		// Only this path sets the flag. onRefresh leaves it unchanged.
		k_refrescando_por_interes=true;
	     if(lists.K_SIN_SERVER) {
	    	CargoNoticiasSinServer(1);
         } else {
        	 CargoNoticias(1);
         }
	}	
	
	
	
	
	
  
  public void GuardoNoticiasLocalPrioritarias() {
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocalpriori.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantPrioritarias; cn++) {
				// Writes one record per line as six "~"-separated fields. Line breaks are replaced
				// with spaces so that a record never spans lines when it is read back.
				String linea = PRIOR_PUB_DATE[cn]
						+ "~"
						+ PRIOR_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ")
						+ "~" + PRIOR_LINK[cn] + "~"
						+ PRIOR_IMAGEN[cn] + "~"
						+ PRIOR_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ").replace("\n", " ")
						+ "~" + PRIOR_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();	
		}
		catch (IOException exThiner) {
		}
  }
  
  public void GuardoNoticiasLocal() {
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantLocales; cn++) {
				String linea = LOCAL_PUB_DATE[cn]
						+ "~"
						+ LOCAL_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ")
						+ "~" + LOCAL_LINK[cn] + "~"
						+ LOCAL_IMAGEN[cn] + "~"
						+ LOCAL_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ").replace("\n", " ")
						+ "~" + LOCAL_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();		
		}
		catch (IOException exThiner) {
		}
 }
  
  public void GuardoNoticiasLocalUpdate() {
	    // Reloads noticiaslocal.dat into the LOCAL arrays first, so the merge starts from what is
	    // on disk rather than from what is in memory.
	    CargoNoticiasLocalSoloArchivo();	
		File file_datos = new File(getFilesDir().getParent() + "/", "noticiaslocal.dat");
		try {
			FileWriter fw = new FileWriter(file_datos);
			BufferedWriter bw = new BufferedWriter(fw);
			for (int cn = 0; cn < nCantLocales; cn++) {
				// Existing entries whose link also appears in the TEMP batch are left out here,
				// and the TEMP batch is appended below. With disk links A,B and TEMP links B,C,
				// the file becomes A,B,C, and B comes from TEMP.
				boolean guardar_esta=noEsta(LOCAL_LINK[cn]);
				if (guardar_esta) {
					// Each record has its own try, so one record that fails to format is dropped
					// without stopping the remaining writes.
					try {
					String linea = LOCAL_PUB_DATE[cn] + "~" + LOCAL_TITLE[cn].replace("<br />", " ")
									.replace("<br>", " ").replace("\n", " ") + "~" + LOCAL_LINK[cn] + "~"
							+ LOCAL_IMAGEN[cn] + "~" + LOCAL_DESCRIPCION[cn]
									.replace("<br />", " ")
									.replace("<br>", " ")
									.replace("\n", " ")
							+ "~" + LOCAL_FECHA_CARGA[cn];
					bw.write(linea + "\r\n");
					}
					catch (Exception ex) {
						
					}
				}
			}
			for (int cn = 0; cn < TEMP_nCantLocales; cn++) {
				String linea = TEMP_LOCAL_PUB_DATE[cn] + "~" + TEMP_LOCAL_TITLE[cn].replace("<br />", " ")
								.replace("<br>", " ").replace("\n", " ") + "~" + TEMP_LOCAL_LINK[cn] + "~"
						+ TEMP_LOCAL_IMAGEN[cn] + "~" + TEMP_LOCAL_DESCRIPCION[cn]
								.replace("<br />", " ")
								.replace("<br>", " ")
								.replace("\n", " ")
						+ "~" + TEMP_LOCAL_FECHA_CARGA[cn];
				bw.write(linea + "\r\n");
			}
			bw.close();		
		}
		catch (IOException exThiner) {
		}
		// Passes through tab 1 and ends on tab 0.
		lists.tabHost.setCurrentTab(1);
		lists.tabHost.setCurrentTab(0);	
}


public boolean noEsta(String nLINK) {
		boolean aguardar=true;
		for (int cct=0;cct<TEMP_nCantLocales;cct++) {
			String hhh=TEMP_LOCAL_LINK[cct];
			if (nLINK.equals(hhh)) {
				aguardar=false;
			}
		}
		return aguardar;
}


public void CargoNoticiasLocalPrioritarias() {
	nCantPrioritarias = 0;
	int ii = 0;
	// The arrays hold at most 199 priority records. They are recreated on each load, so earlier
	// contents are discarded.
	PRIOR_LINK=new String[199];
	PRIOR_TITLE=new String[199];
	PRIOR_PUB_DATE=new String[199];
	PRIOR_DESCRIPCION=new String[199];
	PRIOR_IMAGEN=new String[199];	
	PRIOR_FECHA_CARGA=new String[199];	
	String aLine;
	File file_news = new File(getFilesDir().getParent() + "/", "noticiaslocalpriori.dat");
	try {
		FileReader filereader = new FileReader(file_news);
		BufferedReader bufferedreader = new BufferedReader(filereader);
		aLine = bufferedreader.readLine();
		String infoLoc[] = aLine.split("~");
		// Lines that do not split into exactly six fields are skipped. String.split discards
		// trailing empty strings, so a record whose last field is empty also gives fewer than six
		// fields and is skipped.
		if (infoLoc.length == 6) {
			PRIOR_PUB_DATE[ii] = infoLoc[0];
			PRIOR_TITLE[ii] = infoLoc[1];
			PRIOR_LINK[ii] = infoLoc[2];
			PRIOR_IMAGEN[ii] = infoLoc[3];
			PRIOR_DESCRIPCION[ii] = infoLoc[4];
			PRIOR_FECHA_CARGA[ii] = infoLoc[5];
			ii++;
		}
		while (aLine != null) {
			aLine = bufferedreader.readLine();
			if (aLine != null) {
				infoLoc = aLine.split("~");
				if (infoLoc.length == 6) {
					PRIOR_PUB_DATE[ii] = infoLoc[0];
					PRIOR_TITLE[ii] = infoLoc[1];
					PRIOR_LINK[ii] = infoLoc[2];
					PRIOR_IMAGEN[ii] = infoLoc[3];
					PRIOR_DESCRIPCION[ii] = infoLoc[4];
					PRIOR_FECHA_CARGA[ii] = infoLoc[5];
					ii++;
				}
			}
		}
		bufferedreader.close();
	} catch (Exception ex) {
	}
	// Set outside the try, so a read that fails partway keeps the records parsed before the
	// failure.
	nCantPrioritarias = ii;
}
 
}
