/*
 * Keeps a list of Twitter accounts in twitter.txt, each tagged with an interest group taken from
 * intereses.txt, and runs Twitter OAuth login through a web view. onCreate loads the interests
 * with CargoIntereses, then the accounts with CargoTwitters, and binds the TWIT arrays to a list
 * whose rows let the user pick an interest or delete the account. The search box and the add label
 * add accounts, either from a user search or from the first page of the user's friends. Every
 * change rewrites the file through GuardoTwitters, and the add and delete paths then finish and
 * restart the activity so the list is rebuilt from the file. Login state and OAuth tokens live in
 * a private preferences file, and the Twitter client and request token are static so a later web
 * view result can finish the token exchange.
 */
package com.beltatia.news;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;

import twitter4j.CursorSupport;
import twitter4j.PagableResponseList;
import twitter4j.ResponseList;
import twitter4j.Twitter;
import twitter4j.TwitterException;
import twitter4j.TwitterFactory;
import twitter4j.User;
import twitter4j.auth.AccessToken;
import twitter4j.auth.RequestToken;
import twitter4j.conf.Configuration;
import twitter4j.conf.ConfigurationBuilder;

/**
 * State lives in parallel arrays read at the same index: the PRE arrays are a fixed-size staging
 * copy of twitter.txt, the TWIT arrays an exact-length working copy that the list shows and
 * GuardoTwitters writes, and the INT and SINT arrays hold all interests and the selected ones.
 */
public class TwitterActivity extends ListActivity {
/**
 * Number of lines parsed by the last successful CargoTwitters, used to size the TWIT copies.
 */
int PRE_nCantTwitters;
public int[] PRE_TWITnId;
public int[] TWITnId;
public String[] PRE_TWITcNombre;
public String[] TWITcNombre;
public int[] PRE_TWITnInteres;
public int[] TWITnInteres;
int nInteresFinal=0;
/**
 * One entry per data line of intereses.txt, holding its id, raw name and selection flag.
 */
public int INTnId[];
public String INTcNombre[];
public String INTcSeleccionada[];

/**
 * Reads intereses.txt, whose first line is a count used to size the INT arrays and whose other
 * lines are id;name;flag. A flag of S or + marks an interest as selected, and those entries are
 * copied into the SINT arrays with display names shortened; SINTcNombre feeds both interest
 * pickers. Any failure, such as a missing file or more lines than the count, is swallowed and
 * leaves the arrays filled only as far as reading got.
 */
public void CargoIntereses(){

	File file = new File(getFilesDir().getParent()+"/files/", "intereses.txt");
	try {
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		String line="";
		line=br.readLine();
		nCantIntereses=Integer.valueOf(line);
		// The selected count is gathered while reading so the SINT arrays can be sized exactly
		// once the file is done.
		SnCantIntereses=0;
		INTnId=new int[nCantIntereses];
		INTcNombre=new String[nCantIntereses];
		INTcSeleccionada=new String[nCantIntereses];
		int i=0;
		// The first data line is read before the loop, so a file with only the count line gives
		// null here and split throws, ending the load in the catch.
		line=br.readLine();
		String tokens[]=line.split(";");
		if (tokens[2].equals("S") || tokens[2].equals("+") ){
			SnCantIntereses=SnCantIntereses+1;
		}
		INTnId[i]=Integer.valueOf(tokens[0]);
		INTcNombre[i]=tokens[1];
		INTcSeleccionada[i]=tokens[2];
		i=i+1;
        while (line!=null)
        {
        	line=br.readLine();
        	if (line!=null) {
        		tokens = line.split(";");
        		if (tokens[2].equals("S") || tokens[2].equals("+") ){
        			SnCantIntereses=SnCantIntereses+1;
        		}
        		INTnId[i]=Integer.valueOf(tokens[0]);
        		INTcNombre[i]=tokens[1];
        		INTcSeleccionada[i]=tokens[2];
	        	i=i+1;
        	}
        }
        
        // The count becomes the number of data lines actually read, which can be lower than the
        // header value, and every later loop over the INT arrays uses it.
        nCantIntereses=i;			        	  
        br.close();
        SINTnId=new int[SnCantIntereses];
        SINTcNombre=new String[SnCantIntereses];
        SINTcSeleccionada=new String[SnCantIntereses];
        i=0;
        // Copies the selected entries in file order; i is the next free SINT slot and ends equal
        // to SnCantIntereses.
        for (int a = 0; a<nCantIntereses; a++) {
        	if (INTcSeleccionada[a].equals("S") || INTcSeleccionada[a].equals("+") ){
        		SINTnId[i]=INTnId[a];
        		SINTcNombre[i]=INTcNombre[a].replace("\u00a0 \u00a0 Deportes ", "").replace(" Todos", "").replace("    ", "");
        		SINTcSeleccionada[i]=INTcSeleccionada[a];
        		// Worked example: Tecnologia y Ciencia becomes Tec. y Ciencia here, and below
        		// Ultimas Noticias becomes Ultimas and Economia becomes Economía.
        		if (SINTcNombre[i].contains("Ciencia")) {
        			SINTcNombre[i]=SINTcNombre[i].replace("Tecnologia y Ciencia","Tec. y Ciencia");
        		}
        		if (SINTcNombre[i].contains("Deportes")) {
        			SINTcNombre[i]=SINTcNombre[i].replace("Deportes Todos","Deportes");
        			SINTcNombre[i]=SINTcNombre[i].replace("Deportes ","");
        			SINTcNombre[i]=SINTcNombre[i].replace("   ","");
        		}
        		SINTcNombre[i]=SINTcNombre[i].replace("Ultimas Noticias","Ultimas");
        		SINTcNombre[i]=SINTcNombre[i].replace("Politica","Política");
        		SINTcNombre[i]=SINTcNombre[i].replace("Economia","Economía");
        		SINTcNombre[i]=SINTcNombre[i].replace("Espectaculos","Espectáculos");
        		SINTcNombre[i]=SINTcNombre[i].replace("Musica","Música");
        		// The final passes remove leftover runs of plain spaces and the non-breaking
        		// padding pattern that the earlier replacements may leave behind.
        		SINTcNombre[i]=SINTcNombre[i].replace("    ", "");
        		SINTcNombre[i]=SINTcNombre[i].replace("  ", "");
        		SINTcNombre[i]=SINTcNombre[i].replace("   ", "");
        		SINTcNombre[i]=SINTcNombre[i].replace(String.valueOf((char)160)+" "+String.valueOf((char)160)+" ", "");  

        		Log.d("inte ", "inte carga "+SINTcNombre[i]);
        		i=i+1;
        	}
        }        
        
	} catch (Exception ex) {}
}

/**
 * Reads twitter.txt lines of id;name;interestId into the PRE arrays, then copies the first
 * PRE_nCantTwitters of them into new exact-length TWIT arrays and sets nCantTwitters. The add and
 * delete handlers call it first so the PRE arrays and the count match the file before they edit.
 * When reading fails and no accounts were known yet, the list gets one placeholder row whose name
 * the row code checks to hide its buttons.
 */
public void CargoTwitters(){
	File file = new File(getFilesDir().getParent()+"/files/", "twitter.txt");
	try {
		// These buffers hold at most 99 accounts. A longer file throws inside the try; the
		// exception is swallowed and the TWIT arrays keep their earlier contents.
		// They are made before the file is opened, so the add paths have them without twitter.txt.
		PRE_TWITnId=new int[99];
		PRE_TWITcNombre=new String[99];
		PRE_TWITnInteres=new int[99];
		FileReader fr = new FileReader(file);
		BufferedReader br = new BufferedReader(fr);
		String line="";
        int i=0;
        // The first line is read outside the loop, so an empty file gives null here, split throws,
        // and control moves to the catch.
        line=br.readLine();
        String tokens[]=line.split(";");
        PRE_TWITnId[i]=Integer.valueOf(tokens[0]);
		PRE_TWITcNombre[i]=tokens[1];
		PRE_TWITnInteres[i]=Integer.valueOf(tokens[2]);
		Log.d("archivo ", "archivo "+line);
		i=i+1;
		
        while (line!=null)
        {
        	line=br.readLine();
        	if (line!=null) {
        		tokens = line.split(";");
        		Log.d("archivo ", "archivo "+line);
        		PRE_TWITnId[i]=Integer.valueOf(tokens[0]);
    			PRE_TWITcNombre[i]=tokens[1];
        		PRE_TWITnInteres[i]=Integer.valueOf(tokens[2]);
	        	i=i+1;
        	}
        }
        // i counts the parsed lines and is at least 1 once the first line succeeded.
        PRE_nCantTwitters=i;
        br.close();
        // Trimmed copies sized to the count; the adapter and GuardoTwitters read only these.
        TWITnId=new int[PRE_nCantTwitters];
        TWITcNombre=new String[PRE_nCantTwitters];
        TWITnInteres=new int[PRE_nCantTwitters];
        for (int a = 0; a<PRE_nCantTwitters; a++) {
        	TWITnId[a]=PRE_TWITnId[a];
        	TWITcNombre[a]=PRE_TWITcNombre[a];
        	TWITnInteres[a]=PRE_TWITnInteres[a];
        }
        // nCantTwitters changes only on a successful read; on failure it keeps the value it had
        // before.
        nCantTwitters=PRE_nCantTwitters;
        if (nCantTwitters<1) {
        	TWITnId[0]=0;
        	TWITcNombre[0]="Agregue una cuenta...";
        	TWITnInteres[0]=0;
        }
        
        
	} catch (Exception ex) {
		// With nCantTwitters still 0, as on a first run without twitter.txt, the list gets a
		// single placeholder row with id 0 and interest 0.
		if (nCantTwitters<1) {
			TWITnId=new int[1];
			TWITcNombre=new String[1];
			TWITnInteres=new int[1];
			TWITnId[0]=0;
			TWITcNombre[0]="Agregue una cuenta...";
			TWITnInteres[0]=0;
		}
	}
}
public String DameNombreInteres(int codigo){
	String nombre="";
	for (int a = 0; a<nCantIntereses; a++) {
		if (INTnId[a]==codigo) {
			nombre=INTcNombre[a].replace("\u00a0 \u00a0 Deportes ", "").replace(" Todos", "").replace("    ", "");
			if (nombre.contains("Ciencia")) {
				nombre=INTcNombre[a].replace("Tecnologia y Ciencia","Tec. y Ciencia");
			}
		}
	}
	return nombre;
}
/**
 * Search box whose Done action looks up users by name.
 */
EditText cuenta;
/**
 * Shows the logged-in screen name and, when tapped, opens the picker of the user's friends.
 */
TextView add;
/**
 * Number of valid TWIT entries; it is also the PRE index where the next added account is staged.
 */
int nCantTwitters;
ImageView tuto1;  
RelativeLayout topLevelLayout;
/**
 * Selected interests only, filled by CargoIntereses; a picked index maps to SINTnId at the same
 * index.
 */
public String[] SINTcNombre;
public String[] SINTcSeleccionada;
public int[] SINTnId;
/**
 * Number of interest lines actually read, not the header value.
 */
public int nCantIntereses;
public int SnCantIntereses;
/**
 * Caches a row's views. position is rewritten on every bind, so listeners attached once at
 * inflation act on the row currently shown in the recycled view.
 */
static class ViewHolder {
    TextView tv;
    ImageView icon;    
    TextView interes;
    ImageView deletetwitter;
    int position;
}

public boolean loTengoSeleccionado(String nombre) {

    boolean existe=false;
    for (int a = 0; a<nCantTwitters; a++) {
    	if (TWITcNombre[a].replace("@", "").toLowerCase().equals(nombre.replace("@", "").toLowerCase())) {
    		existe=true;
    	}
    }
    return existe;
    
}
/**
 * Called by the back image in the header and simply closes the screen.
 */
public void evaluaBack(){
	finish();
}
@Override
public boolean onKeyDown(int keyCode, KeyEvent event)  {
    return super.onKeyDown(keyCode, event);
}
public String cTituloCargando="";
String username;
String[] yaCargados;
int nCantYaCargados=0;
public int EstoyEn=1;
/**
 * Taken from preferences when already logged in, or from the access token during login.
 */
long userID;
User user;
@Override
public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.twitter);
    cuenta = findViewById(R.id.cuenta);
    add = findViewById(R.id.agregar);
    // setStatusBarColor needs API 21, so the status bar is recolored only from Lollipop on.
    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP) {
		Window window = this.getWindow();
	
		// clear FLAG_TRANSLUCENT_STATUS flag:
		window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
	
		// add FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS flag to the window
		window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		window.setStatusBarColor(Color.rgb(30, 36, 124));
    	
    }    
    ImageView backdetalle = findViewById(R.id.backdetalle);
	backdetalle.setOnClickListener(new View.OnClickListener() {
		@Override
	    public void onClick(View v) {
			evaluaBack();
	    }
    });
    // Must run before any listener reads consumerKey, consumerSecret, callbackUrl or
    // oAuthVerifier, which stay null until then.
    initTwitterConfigs();
    
    // Allowing everything on the UI thread lets the twitter4j calls in the click handlers, which
    // are blocking network requests, run there without StrictMode penalties.
    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
    StrictMode.setThreadPolicy(policy);
    // Assigns the static preferences that loginToTwitter and saveTwitterInfo read later.
    mSharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    // The listeners below capture this value, so a later login only takes effect after the
    // activity restarts.
    Boolean isLoggedIn = mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);
    if (isLoggedIn) {
		username=mSharedPreferences.getString(PREF_USER_NAME, "");
		userID=mSharedPreferences.getLong("idTwitter",0);
    	add.setText("@" + username + " Following");
    } else {
    	AlertDialog dialog;
    	// The themed builder constructor exists only from Honeycomb on, so older versions get the
    	// default theme.
    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
    		dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
    	} else {
    		dialog = new AlertDialog.Builder(this).create();
    	}
    	dialog.setTitle("News");
    	dialog.setCancelable(false);
    	if (lists.K_PAIS.equals("BR")){
    		dialog.setMessage("Para poder acessar as postagens do Twitter precisamos que se autentique com suas credenciais. Esta solicitude é por uma única vez.");
    	} else {
    		dialog.setMessage("Para poder acceder a las publicaciones de Twitter necesitamos que se autentique con sus credenciales.\n\nEsta solicitud es por única vez");
    	}
    	// The verifier is exchanged only when the launching intent carries a URI starting with the
    	// callback URL; either way loginToTwitter runs next and does nothing if the login flag is
    	// already set.
    	dialog.setButton("Ok, ir al login", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	            Intent intent = getIntent();
	
	            Uri uri = intent.getData();
	            if (uri != null && uri.toString().startsWith(callbackUrl)) {
	                String verifier = uri.getQueryParameter(oAuthVerifier);
	                
	                try {
	                    AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);
	
	                    userID = accessToken.getUserId();
	                    user = twitter.showUser(userID);
	                    username = user.getScreenName();
	                    twitter.getFriendsIDs(userID);
	                    saveTwitterInfo(accessToken);
	                    // Re-read from preferences so the label shows what saveTwitterInfo stored;
	                    // if that save failed, the defaults of empty name and id 0 are used.
	                    username=mSharedPreferences.getString(PREF_USER_NAME, "");
	                    userID=mSharedPreferences.getLong("idTwitter",0);
	                	add.setText("@" + username + " Following");
	                	// Restarting with the same intent rebuilds the screen with the new login
	                	// state.
	                	finish();
	                	startActivity(getIntent());
	                } catch (Exception e) {
	                    Log.e("Failed to login Twitter!!", e.getMessage());
	                }
	
	            }
				loginToTwitter();
			}
		});

        // The second button closes the screen without logging in.
        dialog.setButton2("En otro momento", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
	        	finish();
			}
		});
    	dialog.show();    
    }    
    
    // Interests load before accounts and before the adapter because getView resolves each row's
    // interest name through the INT arrays.
    EstoyEn=1;
    CargoIntereses();
    CargoTwitters();
	final LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	SharedPreferences.Editor  edit=prefs.edit();
	// Resets cambiosentwitter to N in the default preferences every time the screen is created.
	edit.putString("cambiosentwitter", "N");
	edit.commit();
   	// The adapter keeps the array passed here, so later reassignments of TWITcNombre do not reach
   	// the list; the add and delete paths restart the activity to show their result.
   	setListAdapter(new ArrayAdapter<String>(this, R.layout.row, TWITcNombre) {
	    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder;
		    
        // Views and listeners are created only when no recycled row is offered.
        if (convertView == null) {
		    convertView = mInflater.inflate(R.layout.row, null);
            holder = new ViewHolder();
            holder.tv = convertView.findViewById(R.id.toptext);
            holder.icon = convertView.findViewById(R.id.cellimage);            
            holder.interes = convertView.findViewById(R.id.seleinteres);
            holder.deletetwitter = convertView.findViewById(R.id.deletetwitter);
            // Listeners are set up only when a row is first inflated. A recycled row shows another
            // position, so the interest listener reads the row's current one from the holder.
			holder.interes.setVisibility(View.VISIBLE);
			holder.deletetwitter.setVisibility(View.VISIBLE);
    		holder.icon.setVisibility(View.GONE);
            // The placeholder row from CargoTwitters is detected by its name in slot 0, and its
            // interest and delete buttons are hidden.
            if (TWITcNombre[0].equals("Agregue una cuenta...")) {
            	holder.interes.setVisibility(View.GONE);
            	holder.deletetwitter.setVisibility(View.GONE);
            }
            final ViewHolder rowHolder = holder;
            holder.interes.setOnClickListener(new View.OnClickListener() {
		                public void onClick(View v) {
		                	// Reloads the interests so the picker lists the current selection in
		                	// intereses.txt.
		                	CargoIntereses();
		                	AlertDialog.Builder b = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT);
		                	b.setTitle("Seleccione el grupo de interes");
		                	b.setItems(SINTcNombre, new DialogInterface.OnClickListener() {
		                		public void onClick(DialogInterface dialog, int which) {
		                			// Picking, for example, the third entry writes SINTnId[2] into
		                			// this row's interest slot and saves at once; the label is
		                			// updated in place without a restart.
		                			rowHolder.interes.setText("  "+SINTcNombre[which]+"  ");
		                			rowHolder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);
		                			TWITnInteres[rowHolder.position]=SINTnId[which];
		                			GuardoTwitters();
		                		}
		                	});
		                	AlertDialog d = b.create();
		                	d.show();
		                }
		            });
            holder.deletetwitter.setOnClickListener(new View.OnClickListener() {
		                public void onClick(View v) {
		                	// Reloads first so the PRE arrays mirror the file, because the filter
		                	// below copies from PRE, not from TWIT.
		                	CargoTwitters();
		                	String aEliminar=rowHolder.tv.getText().toString();
		                	
		                	TWITnId=new int[nCantTwitters-1];
		                	TWITcNombre=new String[nCantTwitters-1];
		                	TWITnInteres=new int[nCantTwitters-1];
		                	int a1=0;
		                	for (int a=0; a<nCantTwitters;a=a+1) {
		                		// Removes rows whose name equals the row text exactly, case and
		                		// '@' included. The count becomes the number of rows kept.
		                		if (!PRE_TWITcNombre[a].equals(aEliminar)) {
		                			TWITnId[a1]=PRE_TWITnId[a];
		                        	TWITcNombre[a1]=PRE_TWITcNombre[a];
		                        	TWITnInteres[a1]=PRE_TWITnInteres[a];
		                        	a1=a1+1;
		                		}
		                	}
		                	nCantTwitters=a1;
		                	GuardoTwitters();
		            		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		            		SharedPreferences.Editor  edit=prefs.edit();
		            		// Every change to the account list sets agregueundiario to true in the
		            		// default preferences.
		            		edit.putBoolean("agregueundiario", true);
		            		edit.commit();
		                	// The list shows the old array, so the screen is restarted to show the
		                	// shortened list.
		                	finish();
		                	startActivity(getIntent());		                	
		                }
		            });
            convertView.setTag(holder);
          } else {
            holder = (ViewHolder) convertView.getTag();
          }
          // Both parities set white, so every row gets the same background.
          if (position % 2 == 1)
          {
              convertView.setBackgroundColor(Color.WHITE);
          }
          int num=(position % 2);
          if (num==0)
          {
              convertView.setBackgroundColor(Color.WHITE);
          }
		    
          holder.tv.setText(getItem(position));
          // Stored for the interest listener, which reads it when clicked rather than when
          // attached.
          holder.position=position;
          // A positive interest id shows that interest's name; 0, as for new accounts and the
          // placeholder, shows the default label on a flat color.
          if (TWITnInteres[position]>0) {
          	holder.interes.setText(DameNombreInteres(TWITnInteres[position]));
          	holder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);
          } else {
          	holder.interes.setText("  Interés  ");
          	holder.interes.setBackgroundColor(Color.parseColor("#9FA8DA"));
          }
          // A new listener replaces the previous one on every bind, so the holder captured here,
          // which the search path updates, is the last row bound.
          cuenta.setOnEditorActionListener(new TextView.OnEditorActionListener() {
              @Override
              public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
              	// Without a stored login the search shows the login prompt instead.
              	if (isLoggedIn) {
              		// Only the Done action of the keyboard starts a search.
              		if(actionId == EditorInfo.IME_ACTION_DONE){
                        String          cUsuario;
                        
                      ConfigurationBuilder builder = new ConfigurationBuilder();
                      builder.setOAuthConsumerKey(consumerKey);
                      builder.setOAuthConsumerSecret(consumerSecret);
              			cUsuario=cuenta.getText().toString();
              			// The stored name always carries a leading '@', while the search query has
              			// it removed.
              			if (!cUsuario.contains("@")) cUsuario="@"+cUsuario;
                      mSharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                      String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
                      String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");
              	        				
                      // The client is built from the tokens saved by saveTwitterInfo; they are
                      // empty strings if none were saved.
                      AccessToken accessToken = new AccessToken(access_token, access_token_secret);
                      Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);
              			ResponseList<User> users = null;
              			try {
              				// Page 1 asks twitter4j for only the first page of matching users.
              				users = twitter.searchUsers(cUsuario.replace("@", ""), 1);
              			} catch (TwitterException e) {
              				e.printStackTrace();
              				// On a failed search the method returns without showing any dialog.
              				return false;
              			}
              			
              			final String[] cUsuarios=new String[users.size()];
              			String[] cNombres=new String[users.size()];
              			String[] cLitas=new String[users.size()];
              			Integer[] cImagenes=new Integer[users.size()];
              			int a=0;
              			for(User u : users){
                              cUsuarios[a]=u.getScreenName();
                              cNombres[a]=u.getName();
                              String cCantidad=Integer.toString(u.getFollowersCount());
                              // Followers are abbreviated by integer division: 1500 shows as 1K,
                              // 2500000 as 2M, and exactly 1000 stays 1000 because the test is
                              // strictly greater.
                              if (u.getFollowersCount()>1000) cCantidad=Integer.toString((u.getFollowersCount()/1000))+"K";
                              if (u.getFollowersCount()>1000000) cCantidad=Integer.toString((u.getFollowersCount()/1000000))+"M";
                              cLitas[a]="<b>@"+u.getScreenName()+"</b><br>"+u.getName()+" (<b>"+cCantidad+"</b> seguidores)";
                              if (u.isVerified()) cLitas[a]="<b>@"+u.getScreenName()+""+ " \u2705</b><br>"+u.getName()+" (<b>"+cCantidad+"</b> seguidores)";
                              // Every entry gets the same twitter drawable as its icon.
                              cImagenes[a]=R.drawable.twitter;
                              a=a+1;
              			}

              			final ArrayAdapterWithIcon adapter = new ArrayAdapterWithIcon(TwitterActivity.this, cLitas, cImagenes);
              			final AlertDialog.Builder selectBuilder = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT);
              			selectBuilder.setTitle("Seleccione la cuenta");
              			selectBuilder.setAdapter(adapter, new DialogInterface.OnClickListener() {
              			    @Override
              			    public void onClick(DialogInterface dialog, int which) {
	              			    // Reloads from the file, then appends at index nCantTwitters: with
	              			    // 3 accounts the new one goes to index 3 with id 4, and its
	              			    // interest is 0 from the freshly allocated PRE array.
	              			    CargoTwitters();
	              			    String nombre=cUsuarios[which];
	              			    if (!nombre.contains("@")) nombre="@"+nombre;
	              			    PRE_TWITnId[nCantTwitters]=nCantTwitters+1;
	              				PRE_TWITcNombre[nCantTwitters]=nombre;
	              				nCantTwitters=nCantTwitters+1;
	              				TWITnId=new int[nCantTwitters];
	              				TWITcNombre=new String[nCantTwitters];
	              				TWITnInteres=new int[nCantTwitters];
	              				for (int a=0; a<nCantTwitters;a=a+1) {
	              					TWITnId[a]=PRE_TWITnId[a];
	              					TWITcNombre[a]=PRE_TWITcNombre[a];
	              					TWITnInteres[a]=PRE_TWITnInteres[a];
	             				}                                			
	              				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
	              				SharedPreferences.Editor  edit=prefs.edit();
	              				edit.putBoolean("agregueundiario", true);
	              				edit.commit();
	              				
	                			// Right after an account is added the user is asked for its
	                			// interest group.
	                			CargoIntereses();
			                	AlertDialog.Builder b = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT);
			                	b.setTitle("Seleccione el grupo de interes");
	                			b.setItems(SINTcNombre, new DialogInterface.OnClickListener() {
			                		public void onClick(DialogInterface dialog, int which) {
			                			holder.interes.setText(SINTcNombre[which]);
			                			holder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);
			                			// nCantTwitters - 1 is the index of the account just
			                			// added.
			                			TWITnInteres[nCantTwitters-1]=SINTnId[which];
			                			// The new account reaches twitter.txt only here, once an
			                			// interest is picked; dismissing this dialog leaves the
			                			// file unchanged before the restart that follows a pick.
			                			GuardoTwitters();
			                			finish();
			                			startActivity(getIntent());		                			
	
			                		}
			                	});
			                	AlertDialog das = b.create();
			                	das.show(); 
	
              			    }
              			});
              			AlertDialog selectDialog = selectBuilder.create();
              			selectDialog.show();              			    
                      }
              	} else {
              		AlertDialog dialog;
              		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
              			dialog = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
              		} else {
              			dialog = new AlertDialog.Builder(TwitterActivity.this).create();
              		}
              		dialog.setTitle("News");
              		dialog.setCancelable(false);

              		dialog.setMessage("Para poder acceder a mas cuentas de Twitter necesitamos que se autentique con sus credenciales.\n\nEsta solicitud es por única vez");
              		// Same login path as the prompt in onCreate: the verifier exchange runs only
              		// for a callback URI, and loginToTwitter is called afterwards either way.
              		dialog.setButton("Ok, ir al login", new DialogInterface.OnClickListener() {

              			public void onClick(DialogInterface dialog, int which) {

              				Intent intent = getIntent();

              				Uri uri = intent.getData();
              				if (uri != null && uri.toString().startsWith(callbackUrl)) {
              
              					String verifier = uri.getQueryParameter(oAuthVerifier);
              					
              					try {

              						// Get the access token
              						AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

              						userID = accessToken.getUserId();
              						user = twitter.showUser(userID);
              						username = user.getScreenName();
              						twitter.getFriendsIDs(userID);
              						saveTwitterInfo(accessToken);
              						username=mSharedPreferences.getString(PREF_USER_NAME, "");
              						userID=mSharedPreferences.getLong("idTwitter",0);
              						add.setText("@" + username + " Following");
              						finish();
              						startActivity(getIntent());
              					} catch (Exception e) {
              						Log.e("Failed to login Twitter!!", e.getMessage());
              					}

              				}
              				loginToTwitter();
              			}
              		});

              		// Here the second button only dismisses the prompt and the screen stays open.
              		dialog.setButton2("En otro momento", new DialogInterface.OnClickListener() {
              			public void onClick(DialogInterface dialog, int which) {
              			}
              		});
              		dialog.show(); 
              	}
              	
          	    // Returning false lets the editor's default handling of the action run as well.
          	    return false;
              }
          });

	        // The listener is replaced on each getView call, and the last one set wins.
	        add.setOnClickListener(new View.OnClickListener() {
		                    public void onClick(View v) {
		                    	
		                    	// When logged in, the tap lists friends not yet in the list for
		                    	// multi-selection; otherwise it shows the login prompt.
		                    	if (isLoggedIn) {
	
					                try {
			                        ConfigurationBuilder builder = new ConfigurationBuilder();
			                        builder.setOAuthConsumerKey(consumerKey);
			                        builder.setOAuthConsumerSecret(consumerSecret);

			                        String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
			                        String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");

			                        AccessToken accessToken = new AccessToken(access_token, access_token_secret);
			                        Twitter twitter = new TwitterFactory(builder.build()).getInstance(accessToken);
					                	// Fetched again to get the current friends count and
					                	// screen name.
					                	user=twitter.showUser(userID);

					                    // Sized by the total friends count, but only the first
					                    // page returned for the starting cursor is filled
					                    // (nCantAmigos entries). The remaining slots stay null
					                    // and are not used.
					                    String cLitas[]=new String[user.getFriendsCount()];
					                    String cUsuarios[]=new String[user.getFriendsCount()];
					                    String cSiguiendoCuenta[]=new String[user.getFriendsCount()];
					                    username=user.getScreenName();
										// The twitter4j starting cursor requests the first page.
										PagableResponseList<User> pagableFriends = twitter.getFriendsList(user.getScreenName(), CursorSupport.START);
										int a=0;
										// Only the entries of this first page are processed.
										int nCantAmigos=pagableFriends.size();
										for (int m=0; m<nCantAmigos; m++ )
											{
												cUsuarios[m]=pagableFriends.get(m).getScreenName();
												cLitas[m]=pagableFriends.get(m).getName()+"\n"+"( @"+cUsuarios[m]+" )";											
												// S marks a friend not already in the list and a
												// counts them: a page of 20 friends with 5 already
												// listed gives 15 choices.
												if (!loTengoSeleccionado(pagableFriends.get(m).getScreenName())) {
													cSiguiendoCuenta[m]="S";
													a=a+1;
												}
												else {
													cSiguiendoCuenta[m]="N";
												}
											}
									    // The second pass copies the S entries in page order, so
									    // the checkbox index maps straight to
									    // cFinalSiguiendoCuenta.
									    String cFinalSiguiendoCuenta[]=new String[a];
									    String cFinalLitas[]=new String[a];
										a=0;
										for (int m=0; m<nCantAmigos; m++ )
										{
											if (cSiguiendoCuenta[m].equals("S")) {
												cFinalSiguiendoCuenta[a]=cUsuarios[m];
												cFinalLitas[a]=cLitas[m];
												a=a+1;
											}
										}
									    final AlertDialog.Builder b = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT);
									    b.setTitle("Seleccione");
									    // A null checked array makes every item start unchecked.
									    b.setMultiChoiceItems(cFinalLitas, null,
									                            new DialogInterface.OnMultiChoiceClickListener() {
									                    // indexSelected contains the index of item (of which checkbox checked)
									                        @Override
									                           public void onClick(DialogInterface dialog, int indexSelected,
									                                   boolean isChecked) {
										                    	// Each toggle reloads from the file, edits and then
										                    	// saves, so twitter.txt follows every click before
										                    	// Hecho is pressed.
										                    	CargoTwitters();
										                        String nombre=cFinalSiguiendoCuenta[indexSelected];
										                        if (!nombre.contains("@")) nombre="@"+nombre;
									                            if (isChecked) {
												                    // Checking appends the account the same way as the
												                    // search path, with id count plus one and interest
												                    // 0.
												                    PRE_TWITnId[nCantTwitters]=nCantTwitters+1;
												                    PRE_TWITcNombre[nCantTwitters]=nombre;
												                    nCantTwitters=nCantTwitters+1;
												                    TWITnId=new int[nCantTwitters];TWITcNombre=new String[nCantTwitters];TWITnInteres=new int[nCantTwitters];
									                            	for (int a=0; a<nCantTwitters;a=a+1) {
									                            		TWITnId[a]=PRE_TWITnId[a];
									                            		TWITcNombre[a]=PRE_TWITcNombre[a];
									                            		TWITnInteres[a]=PRE_TWITnInteres[a];
									                           		}
									                            	SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
									                        		SharedPreferences.Editor  edit=prefs.edit();
									                        		edit.putBoolean("agregueundiario", true);
									                        		edit.commit();
									                            	
									                            } else {
								        		                	// Unchecking rebuilds the TWIT arrays without the
								        		                	// entries that match the name, ignoring '@' and
								        		                	// case.
								        		                	TWITnId=new int[nCantTwitters-1];
								        		                	TWITcNombre=new String[nCantTwitters-1];
								        		                	TWITnInteres=new int[nCantTwitters-1];
								        		                	int a1=0;
								        		                	for (int a=0; a<nCantTwitters;a=a+1) {
								        		                		if (!PRE_TWITcNombre[a].replace("@", "").toLowerCase().equals(nombre.replace("@", "").toLowerCase())) {
								        		                			TWITnId[a1]=PRE_TWITnId[a];
								        		                        	TWITcNombre[a1]=PRE_TWITcNombre[a];
								        		                        	TWITnInteres[a1]=PRE_TWITnInteres[a];
								        		                        	a1=a1+1;
								        		                		}
								        		                	}
								        		                	nCantTwitters=nCantTwitters-1;
									                            }

										            		GuardoTwitters();
									                       }
									                     });
									    // Hecho restarts the screen so the list shows the saved
									    // changes.
									    b.setPositiveButton("Hecho", new DialogInterface.OnClickListener() {
									        @Override
									        public void onClick(DialogInterface dialog, int which) {
									        	finish();
									        	startActivity(getIntent());
									        }
									    });
									        
									        
									    AlertDialog d = b.create();
									    d.show();			                        
					                            
					            } catch (TwitterException e1) {
					            // A failed request is only printed, and no picker appears.
					            e1.printStackTrace();
					            }
		                    		
		                    	} else {
		                    		// Same login prompt as the search path, shown when the add
		                    		// label is tapped without a stored login.
		                    		AlertDialog dialog;
		                    		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
		                    			dialog = new AlertDialog.Builder(TwitterActivity.this, AlertDialog.THEME_HOLO_LIGHT).create();
		                    		} else {
		                    			dialog = new AlertDialog.Builder(TwitterActivity.this).create();
		                    		}
		                    		dialog.setTitle("News");
		                    		dialog.setCancelable(false);

		                    		dialog.setMessage("Para poder acceder a mas cuentas de Twitter necesitamos que se autentique con sus credenciales.\n\nEsta solicitud es por única vez");
		                    		dialog.setButton("Ok, ir al login", new DialogInterface.OnClickListener() {

		                    			public void onClick(DialogInterface dialog, int which) {

		                    				Intent intent = getIntent();

		                    				Uri uri = intent.getData();
		                    				if (uri != null && uri.toString().startsWith(callbackUrl)) {
                    
		                    					String verifier = uri.getQueryParameter(oAuthVerifier);
		                    					
		                    					try {

		                    						// Get the access token
		                    						AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

		                    						userID = accessToken.getUserId();
		                    						user = twitter.showUser(userID);
		                    						username = user.getScreenName();
		                    						twitter.getFriendsIDs(userID);
		                    						saveTwitterInfo(accessToken);
		                    						username=mSharedPreferences.getString(PREF_USER_NAME, "");
		                    						userID=mSharedPreferences.getLong("idTwitter",0);
		                    						add.setText("@" + username + " Following");
		                    						finish();
		                    						startActivity(getIntent());
		                    					} catch (Exception e) {
		                    						Log.e("Failed to login Twitter!!", e.getMessage());
		                    					}

		                    				}
		                    				loginToTwitter();
		                    			}
		                    		});

		                    		// The second button only dismisses the prompt.
		                    		dialog.setButton2("En otro momento", new DialogInterface.OnClickListener() {
		                    			public void onClick(DialogInterface dialog, int which) {
		                    			}
		                    		});
		                    		dialog.show(); 		                    		
		                    		
		                    		
		                    	}
		                    	
		                    }
		                });
	        return convertView;
        }
    });
    add.requestFocus();

}

/**
 * Row taps only log; all row actions go through the row's own interest and delete views.
 */
@Override
public void onListItemClick(ListView l, View v, int position, long id) {
	Log.d("archivo ", "archivo toque");
	
}

/**
 * Overwrites twitter.txt with the first nCantTwitters TWIT entries as id;name;interest lines
 * ending in CR LF, which CargoTwitters reads back because readLine drops the terminator. Any write
 * error is swallowed.
 */
public void GuardoTwitters(){
	File file = new File(getFilesDir().getParent()+"/files/", "twitter.txt");
	try {
		FileWriter fw = new FileWriter(file);
		BufferedWriter bw = new BufferedWriter(fw);
		int i=0;
        while (i<nCantTwitters)
        {
        	Log.d("interes ", "interes "+TWITnId[i]+";"+TWITcNombre[i]+";"+TWITnInteres[i]+"\r\n");
        	bw.write(TWITnId[i]+";"+TWITcNombre[i]+";"+TWITnInteres[i]+"\r\n");
        	i=i+1;
        }
        bw.close();
	} catch(Exception ep) {}
}

	/**
	 * Key to store "is twitter logged in" in preferences
	 * */
	private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
	/**
	 * Request code for the web view login
	 * */
	public static final int WEBVIEW_REQUEST_CODE = 100;
	/** Shared Preferences **/
	private static SharedPreferences mSharedPreferences;
	/**
	 * Private preferences file holding the OAuth token and secret, the login flag, the screen name
	 * and the user id under idTwitter.
	 */
	private static final String PREF_NAME = "sample_twitter_pref";
	private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
	private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
	private static final String PREF_USER_NAME = "twitter_user_name";

	/** Twitter4j objects **/
	private static Twitter twitter;
	/**
	 * Static together with twitter so the request token from loginToTwitter is still there when
	 * onActivityResult exchanges it for an access token.
	 */
	private static RequestToken requestToken;

	/**
	 * Initializing twitter parameters from string.xml
	 * */
	private void initTwitterConfigs() {
		// Loads the consumer credentials, callback URL and verifier parameter name from string
		// resources.
		consumerKey = getString(R.string.twitter_consumer_key);
		consumerSecret = getString(R.string.twitter_consumer_secret);
		callbackUrl = getString(R.string.twitter_callback);
		oAuthVerifier = getString(R.string.twitter_oauth_verifier);
	}

	/**
	 * Function to login twitter
	 * */
	private void loginToTwitter() {
		// Check if already logged in
		boolean isLoggedIn = mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);

		// Does nothing when the login flag is already set in preferences.
		if (!isLoggedIn) {
			ConfigurationBuilder builder = new ConfigurationBuilder();
			builder.setOAuthConsumerKey(consumerKey);
			builder.setOAuthConsumerSecret(consumerSecret);

			Configuration configuration = builder.build();

			TwitterFactory factory = new TwitterFactory(configuration);
			twitter = factory.getInstance();

			try {
				// Asks the service for a request token bound to the callback URL; this is a
				// blocking network call.
				requestToken = twitter.getOAuthRequestToken(callbackUrl);

				/**
				 * Loading twitter login page on webview for authorization Once
				 * authorized, results are received at onActivityResult
				 * */
				final Intent intent = new Intent(TwitterActivity.this, WebViewTwitterActivity.class);
				// The web view opens the authentication URL, and its outcome arrives in
				// onActivityResult with WEBVIEW_REQUEST_CODE.
				intent.putExtra(WebViewTwitterActivity.EXTRA_URL, requestToken.getAuthenticationURL());
				startActivityForResult(intent, WEBVIEW_REQUEST_CODE);

			} catch (TwitterException e) {
				// On failure the error is only printed and no web view is launched.
				e.printStackTrace();
			}
		} 

	}

	/**
	 * Saving the OAuth tokens and user name after the user is authenticated.
	 */
	private void saveTwitterInfo(AccessToken accessToken) {

		// Looks up the screen name for the token's user id; if that lookup throws, nothing at all
		// is stored.
		long userID = accessToken.getUserId();

		User user;
		try {
			user = twitter.showUser(userID);

			String   username = user.getScreenName();

			/* Storing oAuth tokens to shared preferences */
			SharedPreferences.Editor e = mSharedPreferences.edit();
			e.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
			e.putString(PREF_KEY_OAUTH_SECRET, accessToken.getTokenSecret());
			e.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
			e.putString(PREF_USER_NAME, username);
			e.putLong("idTwitter", userID);		
			// commit writes synchronously, so the values are readable right after this returns.
			e.commit(); // save changes
			// estwittero in the default preferences is set true only after a successful save and
			// false on any failed login below.
			PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("estwittero", true).commit();
		} catch (TwitterException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Handles any request code the same way: RESULT_OK means the web view returned a verifier.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		// Login in the web view finished successfully
		if (resultCode == RESULT_OK) {
			// The verifier is read from the extras under the configured parameter name.
			String verifier = intent.getExtras().getString(oAuthVerifier);
			try {
				AccessToken accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

				long userID = accessToken.getUserId();
				final User user = twitter.showUser(userID);
				final String   username = user.getName();

				// saveTwitterInfo stores the tokens and login flag, and the restart then reads
				// them in onCreate.
				saveTwitterInfo(accessToken);
            	finish();
            	startActivity(getIntent());

			} catch (Exception e) {
				// A failed exchange clears estwittero and shows an error whose button restarts the
				// screen.
				Log.e("Twitter Login Failed", e.getMessage());
				SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
				SharedPreferences.Editor  edit=prefs.edit();
				edit.putBoolean("estwittero", false);
				edit.commit();
				
				AlertDialog dialog;
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
					dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
				} else {
					dialog = new AlertDialog.Builder(this).create();
				}
				dialog.setTitle("News");
				dialog.setCancelable(false);

				// The message language follows lists.K_PAIS: BR gets Portuguese, anything else
				// Spanish.
				if (lists.K_PAIS.equals("BR")){
					dialog.setMessage("Nome do usuário ou senha errada");
				} else {
					dialog.setMessage("Usuario o password incorrecta.");
				}
				dialog.setButton("Ok", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					    finish();
					    startActivity(getIntent());
						
					}
				});
				dialog.show();	
			
			}
		} else {
			
            // A non-OK result, such as leaving the web view, clears estwittero, hides the keyboard
            // and shows an error whose button only dismisses it.
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
			SharedPreferences.Editor  edit=prefs.edit();
			edit.putBoolean("estwittero", false);
			edit.commit();
			InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(add.getWindowToken(), 0);
			AlertDialog dialog;
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();
			} else {
				dialog = new AlertDialog.Builder(this).create();
			}
			dialog.setTitle("News");
			dialog.setCancelable(false);

			if (lists.K_PAIS.equals("BR")){
				dialog.setMessage("Nome do usuário ou senha errada");
			} else {
				dialog.setMessage("Usuario o password incorrecta.");
			}
			dialog.setButton("Ok", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			dialog.show();	
			
		}
		
		// The superclass call runs on every path, after the dialogs are set up.
		super.onActivityResult(requestCode, resultCode, intent);
	}

	/**
	 * These stay null until initTwitterConfigs runs in onCreate.
	 */
	private String consumerKey = null;
	private String consumerSecret = null;
	private String callbackUrl = null;
	private String oAuthVerifier = null;

}
