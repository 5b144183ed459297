package com.beltatia.news;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class NoticiasActivity extends Activity implements SwipeRefreshLayout.OnRefreshListener
{
    
     public static String[] HISTO_TAG;    
     public static String[] HISTO_LINK;  
     public static String[] HISTO_TITLE;    
     public static String[] HISTO_PUB_DATE;   
     public static String[] HISTO_DESCRIPCION;    
     public static String[] HISTO_IMAGEN;
     public static String[] HISTO_TIPO_IMAGEN;
     public static int nCantHistorias;
     public static String[] HISTO_FECHA_CARGA;    
  
    public int[] FUEnId;
    public String[] FUEcNombre;
    public int[] INTnId;
    public String[] INTcNombre;

    public int nCantFuentes=0;
     
    public boolean k_tengo_noticia_de_bb=false;
      

    
    /**
     * This reads the story list from the server, one row per line with fields separated by "~". It
     * runs on the calling thread and returns only when the whole response has been read or has
     * failed.
     */
    public void CargoHistoriasServer_br()
    {

       // The counter and arrays are static, so every instance sees the latest load. Each call
       // starts from fresh empty arrays instead of appending.
       nCantHistorias=0;

       HISTO_LINK  = new String[99];   
       HISTO_TITLE  = new String[99];    
       HISTO_PUB_DATE  = new String[99];   
       HISTO_DESCRIPCION  = new String[99];    
       HISTO_IMAGEN   = new String[99]; 
       HISTO_FECHA_CARGA  = new String[99]; 
       HISTO_TAG =  new String[99];
       HISTO_TIPO_IMAGEN =  new String[99];
       
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());     
        String k_nombre_server = preferences.getString("k_server_noticias", "news-server.example");

        new DefaultHttpClient();
        HttpPost httppost = new HttpPost(("https://www."+k_nombre_server+"/rssdirect_histo_br.php"));
        HttpParams params = new BasicHttpParams();
        
        // Only connecting is bounded, to 4 seconds. No read timeout is set, so a stalled response
        // can block this call.
        HttpConnectionParams.setConnectionTimeout(params, 4000);   // timeout of 4 seconds.

        DefaultHttpClient derp = new DefaultHttpClient(params);

        try
        {
          List< NameValuePair > parms = new ArrayList< NameValuePair >(3);
          parms.add(new BasicNameValuePair("t", "YOUR_HISTO_TOKEN"));
          httppost.setEntity( new UrlEncodedFormEntity(parms));
          HttpResponse response = derp.execute(httppost);
          InputStream derpi = response.getEntity().getContent();
          
          BufferedReader bf = new BufferedReader(new InputStreamReader(derpi));
          String v;
          long starttime3 = System.currentTimeMillis();
          Log.d("perfoserver","perfoserver termine carga web:"+starttime3);
          k_tengo_noticia_de_bb=false;

          while ((v = bf.readLine()) != null)
          {
               try
               {        
                              
                   String vs = v;
                   // split drops trailing empty fields. A row whose tag or image type is empty
                   // ends up shorter than ten fields and is skipped when index 8 or 9 is read.
                   // Field 7 is never read.
                   String[] HISTO_REG = vs.split("~");
                   //HISTO_REG 0:fuente, 1:interes, 2:pubdate en origen, 3:title, 4:link, 5:descripcion, 6:mediaurl, 8:tag, 9:tipo imagen
                   int k_fuente = (Integer) Integer.valueOf(HISTO_REG[0]);
                   int k_interes = (Integer) Integer.valueOf(HISTO_REG[1]);
                   
                    // If a row throws after this write, its fields stay in the current slot and
                    // nCantHistorias does not advance, so the next good row overwrites them. There
                    // are only 99 slots, so from the hundredth stored row on this write throws and
                    // the row is skipped.
                    HISTO_TITLE[nCantHistorias]  = HISTO_REG[3];    
                    HISTO_LINK[nCantHistorias]  = HISTO_REG[4];
                    HISTO_DESCRIPCION[nCantHistorias]  = HISTO_REG[5];
                    String k_fecha_origen = HISTO_REG[2];
                    HISTO_IMAGEN[nCantHistorias]  = HISTO_REG[6];
                    
                    String k_nombre_fuente= DameNombreFuente(k_fuente);


                    if (lists.K_PAIS.equals("BR")) {
                        HISTO_PUB_DATE[nCantHistorias] = k_nombre_fuente + ". " + DameNombreInteres(k_interes) + ". " + DameFechaV2_br(k_nombre_fuente, k_fecha_origen);
                    } else {
                        HISTO_PUB_DATE[nCantHistorias] = k_nombre_fuente + ". " + DameNombreInteres(k_interes) + ". " + DameFechaV2(k_nombre_fuente, k_fecha_origen);
                    }
                    HISTO_TAG[nCantHistorias]=HISTO_REG[8].replace("\"","");
                    
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(".","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(",","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(";","");
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace(":","");
                    
                    // This replaces the label only in the tag. The interest name in HISTO_PUB_DATE
                    // keeps "Ultimas Noticias".
                    if (lists.K_PAIS.equals("BR"))  HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Agora");
                    else HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].replace("Ultimas Noticias","Ahora");
                    // Punctuation is removed and the label replaced before this check, so the
                    // limit applies to the cleaned text. A tag over 10 characters becomes its
                    // first 7 plus "...", which is still 10 in all: "Politica Nacional" (17)
                    // becomes "Politic...".
                    if ( HISTO_TAG[nCantHistorias].length() >10)
                    {
                        HISTO_TAG[nCantHistorias]= HISTO_TAG[nCantHistorias].substring(0, 7)+"...";
                    }
                    // An empty tag makes substring(0, 1) throw, which skips the whole row.
                    HISTO_TAG[nCantHistorias]=HISTO_TAG[nCantHistorias].substring(0, 1).toUpperCase()+HISTO_TAG[nCantHistorias].substring(1);
                   
                    Log.d("historias", "historias "+HISTO_IMAGEN[nCantHistorias]); 
                    HISTO_TIPO_IMAGEN[nCantHistorias]=HISTO_REG[9];
                    nCantHistorias++;
                    
               }
               catch (Exception ex)
               {
                    // si el mensaje es nulo, la excepción corta la lectura en el catch externo
                    Log.d("historias", "historias "+ex.getMessage().toString());
               }
          }
          
          
          long starttime = System.currentTimeMillis();
          Log.d("perfoserver","perfoserver termine K_REG_NOTICIA:"+starttime);
          
          
        }
        catch (Exception       ex)
        {
            // error de conexión o de lectura: quedan las historias ya cargadas
        }
        
    
    }
    
    
   public String DameFechaV2(String fuente, String fecha){
  Log.d( "mifecha ", "mifecha viene " +fecha);
  SimpleDateFormat formatoFecha;
  Date now = Calendar.getInstance().getTime();
  String fecha_tit="";
  // A source whose name has 10 or more characters gets an empty date. A substring failure in this
  // block is not caught here, so it reaches the row catch in CargoHistoriasServer_br and the story
  // is dropped.
  if (fuente.length() < 10){
    // cada formato reconocido se pasa a "yyyy-MM-dd HH:mm:ss"; los chequeos siguientes ven la fecha ya convertida
    String fecha_aux = fecha;
    String mes;
    String dia;
    if (!fecha_aux.contains("T") && !fecha_aux.contains(",") ){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11, 16) + ":00";
    }
    else{
      mes = "01";
      dia = "01";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && !fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains(",") && fecha_aux.contains("GMT")){
      String anio = fecha_aux.substring(12, 14);
      // Month names become digits in place. In "Ddd, DD Mon YYYY HH:MM:SS" the month number then
      // sits at positions 8-9 and the day at 5-6. Both "Set" and "Sep" map to 09.
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux.substring(17, 22);
      String hora;
      if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
        hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 2)) + fecha_aux.substring(19, 22);
      }
      else{
        hora = "00" + fecha_aux.substring(19, 22);
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() > 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      String hora = fecha_aux.substring(17, 22);
      if (fecha_aux.contains("+0000")){
        if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
          hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 3)) + fecha_aux.substring(19, 22);
        }
        else{
          hora = "00" + fecha_aux.substring(19, 22);
        }
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }

    // A comma date of exactly 26 characters matches neither this branch nor the one above. Day and
    // month then keep their "01" defaults and the result is "01/01".
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() < 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(17, 22) + ":00";
    }
    formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date fechaConvertida = null;
    try{
      fechaConvertida = formatoFecha.parse(fecha_aux);
    }catch(Exception err){
    }
    Log.d( "mifecha ", "mifecha converti " +fechaConvertida);
    Log.d( "mifecha ", "mifecha ahora " +now);
    try{
    // la antigüedad se calcula pero no se usa en la salida
    long diff = (now.getTime() - fechaConvertida.getTime());
    long segundos = diff / 1000;
    long minutos = segundos / 60;
    long horas = minutos / 60;
    long dias = horas / 24;
    }catch(Exception err){}
    
    // Only day and month reach the result, as "DD/MM". The year, the hour shifts above and the
    // parsed date do not affect it, and a shift never moves the day.
    fecha_tit = dia + "/" + mes;
    
  }
  Log.d( "mifecha ", "mifecha salida " +fecha_tit);
  
  // Telam has five characters, so it also runs through the block above. Its result is then
  // replaced by the first five characters of the raw date, and a raw date shorter than five
  // throws.
  if (fuente.equals("Telam")){
    
    fecha_tit = fecha.substring(0, 5);
  }
  
        return fecha_tit;
    
   } 
   public String DameFechaV2_br(String fuente, String fecha){
    // Tabs are removed first so the fixed character positions below line up.
    fecha = fecha.replace("\t","");
  Log.d( "mifecha ", "mifecha viene " +fecha);
  SimpleDateFormat formatoFecha;
  Date now = Calendar.getInstance().getTime();
  String fecha_tit="";
  if (fuente.length() < 10){
     // Unlike DameFechaV2, any failure in this block yields an empty date instead of dropping the
     // row.
     try{
    // cada formato reconocido se pasa a "yyyy-MM-dd HH:mm:ss"; los chequeos siguientes ven la fecha ya convertida
    String fecha_aux = fecha;
    String mes;
    String dia;
    if (!fecha_aux.contains("T") && !fecha_aux.contains(",") ){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11, 16) + ":00";
    }
    else{
      mes = "01";
      dia = "01";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains("T") && !fecha_aux.contains("GMT") && !fecha_aux.contains("Z")){
      String anio = fecha_aux.substring(0, 4);
      mes = fecha_aux.substring(5, 7);
      dia = fecha_aux.substring(8, 10);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(11,16) + ":00";
    }
    if(fecha_aux.contains(",") && fecha_aux.contains("GMT")){
      String anio = fecha_aux.substring(12, 14);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux.substring(17, 22);
      String hora;
      if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
        hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 2)) + fecha_aux.substring(19, 22);
      }
      else{
        hora = "00" + fecha_aux.substring(19, 22);
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }
    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() > 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      String hora = fecha_aux.substring(17, 22);
      if (fecha_aux.contains("+0000")){
        if ((Integer.valueOf(fecha_aux.substring(17, 19)) >= 3)){
          hora = Integer.toString((Integer.valueOf(fecha_aux.substring(17, 19)) - 3)) + fecha_aux.substring(19, 22);
        }
        else{
          hora = "00" + fecha_aux.substring(19, 22);
        }
      }
      fecha_aux = anio + "-" + mes + "-" + dia + " " + hora + ":00";
    }

    if(fecha_aux.contains(",") && !fecha_aux.contains("GMT") && fecha_aux.length() < 26){
      String anio = fecha_aux.substring(12, 16);
      mes = fecha_aux.replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12").substring(8, 10);
      dia = fecha_aux.substring(5, 7);
      fecha_aux = anio + "-" + mes + "-" + dia + " " + fecha_aux.substring(17, 22) + ":00";
    }
    formatoFecha = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    Date fechaConvertida = null;
    try{
      fechaConvertida = formatoFecha.parse(fecha_aux);
    }catch(Exception err){
    }
    Log.d( "mifecha ", "mifecha converti " +fechaConvertida);
    Log.d( "mifecha ", "mifecha ahora " +now);
    try{
    // la antigüedad se calcula pero no se usa en la salida
    long diff = (now.getTime() - fechaConvertida.getTime());
    long segundos = diff / 1000;
    long minutos = segundos / 60;
    long horas = minutos / 60;
    long dias = horas / 24;
    }catch(Exception err){}
    
    fecha_tit = dia + "/" + mes;
    
    Log.d( "mifecha ", "mifecha salida " +fecha_tit);
  
    // These sources take day and month straight from the raw date, read as "DD Mon ...": positions
    // 0-1 give the day and 3-5 the month name.
    if (fuente.contains("Folha") || fuente.contains("Valor")){
            fecha_tit = fecha.substring(0, 2) ;
            fecha_tit+="/";
            fecha_tit+=fecha.substring(3, 6).replace("Jan", "01").replace("Feb", "02").replace("Mar", "03").replace("Apr", "04").replace("May", "05").replace("Jun", "06").replace("Jul", "07").replace("Aug", "08").replace("Set", "09").replace("Sep", "09").replace("Oct", "10").replace("Nov", "11").replace("Dec", "12");
    
        
    }
    
    
     }catch(Exception er){
         fecha_tit ="";
     }
  }
  
    return fecha_tit;
   } 
    public String DameNombreFuente(int idFuente){
       String nombre="";
       // The whole table is scanned, so with duplicate ids the last match wins.
       for (int i=0;i<nCantFuentes;i++){
           if (FUEnId[i] == idFuente) 
               nombre = FUEcNombre[i];
           
       }
       
       // These fixed ids override whatever the table holds. An id found in neither place gives "".
       if (idFuente== 50) return "Telam";
       if (idFuente== 1001) return "Google News";
       if (idFuente== 1000) return "News Argentina";
       return nombre;
           
    }
    /**
     * This stays 0 until set, and then only the fixed ids below resolve to a name.
     */
    int nCantIntereses;
    public String DameNombreInteres(int idInteres){
       String nombre="";
       for (int i=0;i<nCantIntereses;i++){
           if (INTnId[i] == idInteres) 
               nombre = INTcNombre[i].replace("\u00a0 \u00a0 ", "");
       }
       if (idInteres== 1001) return "Argentina";
       if (idInteres== 1015) return "Deportes";
       if (idInteres== 1000) return "Ultimas Noticias";
       return nombre;
           
    }

}
