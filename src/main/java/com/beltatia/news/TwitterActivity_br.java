/*
 * Lets a signed-in Twitter user keep a list of Twitter accounts, each tagged with an interest id,
 * stored as "id;name;interestId" lines in twitter.txt under the app's files directory.
 * CargoIntereses reads intereses.txt into the INT arrays and copies entries flagged "S" or "+"
 * into the SINT arrays used by the interest pickers. CargoTwitters reads twitter.txt into 99-slot
 * PRE staging arrays and exact-size TWIT arrays; the delete, search-add and friends-picker flows
 * rebuild TWIT from PRE, and GuardoTwitters writes TWIT back to the file. Sign-in goes through
 * loginToTwitter, a web view activity and onActivityResult, which trades the verifier for an
 * access token that saveTwitterInfo stores in the "sample_twitter_pref" preferences. Most edits
 * end with finish() followed by startActivity(getIntent()), so a fresh instance reloads both files
 * and the login state.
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
 * The Twitter client, pending request token and preferences handle are static, so they belong to
 * the class rather than to one instance; the instance that calls loginToTwitter also reads them in
 * onActivityResult, and the relaunched instance sees the same values.
 */
public class TwitterActivity_br extends ListActivity {

    // Shared Preferences
    private static SharedPreferences mSharedPreferences;

    // Twitter client and pending OAuth request token
    private static Twitter twitter;
    /**
     * Set by loginToTwitter and handed back to getOAuthAccessToken together with the verifier; an
     * exchange made before loginToTwitter has run finds it null.
     */
    private static RequestToken requestToken;

    // Shared Preference keys
    private static final String PREF_NAME = "sample_twitter_pref";
    /**
     * The four keys below, plus the literal "idTwitter", are the whole login record written by
     * saveTwitterInfo; only PREF_KEY_TWITTER_LOGIN decides whether the screen treats the user as
     * signed in.
     */
    private static final String PREF_KEY_OAUTH_TOKEN = "oauth_token";
    private static final String PREF_KEY_OAUTH_SECRET = "oauth_token_secret";
    private static final String PREF_KEY_TWITTER_LOGIN = "is_twitter_loggedin";
    private static final String PREF_USER_NAME = "twitter_user_name";

    // Request code of the login web view
    public static final int WEBVIEW_REQUEST_CODE = 100;
    /**
     * Number of real entries in the TWIT arrays; it can be 0 while the arrays hold the one-slot
     * "Agregue una cuenta..." placeholder, and GuardoTwitters writes exactly this many lines.
     */
    int nCantTwitters;
    /**
     * Number of records CargoTwitters read from twitter.txt, copied into nCantTwitters once the
     * TWIT arrays are filled.
     */
    int PRE_nCantTwitters;
    int nInteresFinal=0;
    /**
     * Row labels for the list; the adapter built in onCreate keeps the array it was given, so
     * later reassignments of this field reach the screen only through the relaunch that follows
     * each edit.
     */
    public String TWITcNombre[];
    /**
     * Staging copy of the file with 99 slots, so an append can write at index nCantTwitters before
     * TWIT is resized to the new count.
     */
    public String PRE_TWITcNombre[];
    /**
     * Ids written to the file; an append gives the new entry nCantTwitters+1, and a delete does
     * not renumber the survivors.
     */
    public int TWITnId[];
    /**
     * Interest id for each account, matched against INTnId; 0 means no interest is chosen.
     */
    public int TWITnInteres[];
    public int PRE_TWITnId[];
    public int PRE_TWITnInteres[];
    /**
     * All interests from intereses.txt, as parallel arrays indexed alike; INTcSeleccionada holds
     * the third field of each record.
     */
    public String INTcNombre[];
    public String INTcSeleccionada[];
    public int INTnId[];
    /**
     * Subset of the interests whose flag is "S" or "+", with names shortened for display; these
     * are the choices offered in every "Selecione" interest dialog.
     */
    public String SINTcNombre[];
    public String SINTcSeleccionada[];
    public int SINTnId[];
    public String cTituloCargando="";
    int nCantYaCargados=0;
    RelativeLayout topLevelLayout;
    ImageView tuto1;
    String yaCargados[];
    /**
     * Logged-in account; userID comes from the "idTwitter" preference, which yields 0 when it has
     * never been saved.
     */
    User user;
    long userID;
    String username;
    TextView add;
    /**
     * Search field; the Done action on the keyboard runs a user search and appends the chosen
     * account.
     */
    EditText cuenta;
    // Twitter configuration
    private String consumerKey = null;
    private String consumerSecret = null;
    private String callbackUrl = null;
    private String oAuthVerifier = null;

    /**
     * nCantIntereses counts the records actually read from intereses.txt, SnCantIntereses those
     * flagged "S" or "+", which sizes the SINT arrays.
     */
    public int nCantIntereses=0;
    public int SnCantIntereses=0;
    public int EstoyEn=1;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }    

    
    /**
     * Order matters here: configuration and the thread policy are set before any Twitter call, the
     * login state is read before the listeners capture it, and both files are loaded before the
     * adapter is built because getView reads TWITcNombre, TWITnInteres and the INT arrays.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) { 
    	super.onCreate(savedInstanceState);      
        setContentView(R.layout.twitter_br);
        cuenta=findViewById(R.id.cuenta);
    	add = findViewById(R.id.agregar);
         // Tints the status bar on API 21 and later, where setStatusBarColor exists and needs the
         // system bar background flag with translucency off.
         if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            Window window = this.getWindow();
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.rgb(30,36,124));
        }
        
        ImageView back=findViewById(R.id.backdetalle);
        back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
            evaluaBack();
            }
        });
    
        
        // Load the twitter configuration
        initTwitterConfigs();
        // Allow network access on the main thread
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        // permitAll lets the Twitter4J calls made inside click handlers run on the main thread
        // without StrictMode raising NetworkOnMainThreadException; it has to be in place before
        // the first such call.
        StrictMode.setThreadPolicy(policy);
 
        mSharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Captured by the listeners below and never reread; after a login the activity relaunches,
        // and only the new instance sees the updated flag.
        final boolean isLoggedIn = mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false);
        // Check if user is already logged in or not
        if (isLoggedIn) {
          
            // Getting user details from SharedPreferences
            username = mSharedPreferences.getString(PREF_USER_NAME, "");
            userID=mSharedPreferences.getLong("idTwitter", 0);
            // A signed-in user with no stored name still gets the label, reading "@ Following".
            add.setText("@"+username + " Following");
           
    
        } else { {
                   // user is not logged in show SignIn View
                AlertDialog dialog ;
                // API 11 and later get the dark Holo theme; older versions use the default dialog
                // theme.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                  dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).create();
                }else{
                  dialog = new AlertDialog.Builder(this).create();
                }
                    dialog.setTitle("News");
                    // Not cancelable, so the user has to choose sign-in or "Mais tarde", which
                    // closes the screen.
                    dialog.setCancelable(false);
                    dialog.setMessage("Para poder acessar as postagens do Twitter precisamos que se autentique com suas credenciais.\n\nEsta solicitude é por uma única vez.");
                    dialog.setButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            /**
                             * This if conditions is tested once is
                             * redirected from twitter page. Parse the uri to get oAuth
                             * Verifier
                             * */
                            Uri uri = getIntent().getData();
                            // Only an intent whose data starts with the callback URL carries a
                            // verifier; a normal launch skips the exchange and goes straight to
                            // loginToTwitter below.
                            if (uri != null && uri.toString().startsWith(callbackUrl)) {

                                // oAuthVerifier holds the query parameter name, so this reads the
                                // verifier that Twitter appended to the callback URL.
                                String verifier = uri
                                        .getQueryParameter(oAuthVerifier);

                                try {
                                    // Get the access token
                                    AccessToken accessToken = twitter.getOAuthAccessToken(
                                            requestToken, verifier);

                                    userID = accessToken.getUserId();
                                    user = twitter.showUser(userID);
                                    username = user.getScreenName();
                                    twitter.getFriendsIDs(userID);

                                    saveTwitterInfo(accessToken);
                                    // Reading back from preferences makes the fields match what
                                    // was stored; if saveTwitterInfo failed they come back as ""
                                    // and 0.
                                    username = mSharedPreferences.getString(PREF_USER_NAME, "");
                                    userID=mSharedPreferences.getLong("idTwitter", 0);
                                    add.setText("@"+username + " Following");

                                    // finish then startActivity(getIntent()) relaunches this
                                    // screen, so a new instance rereads the login flag and both
                                    // files.
                                    finish();

                                    startActivity(getIntent());

                                } catch (Exception e) {
                                    // Check log for login errors
                                    Log.e("Failed to login Twitter!!", e.getMessage());
                                }

                            }
                            // Runs after a successful exchange too, but saveTwitterInfo has then
                            // set PREF_KEY_TWITTER_LOGIN to true, and loginToTwitter does nothing
                            // in that case.
                            loginToTwitter();
                        }});
                    dialog.setButton2("Mais tarde",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();

                        }});
                    dialog.show();

            }
        }


        EstoyEn=1;
        // Interests load first so DameNombreInteres can resolve ids while rows are drawn;
        // CargoTwitters then fills TWIT arrays, or the placeholder when twitter.txt cannot be
        // read.
        CargoIntereses();
        CargoTwitters();
        final LayoutInflater mInflater = (LayoutInflater) this.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        SharedPreferences prefe = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
        SharedPreferences.Editor edite = prefe.edit();
        // Resets "cambiosentwitter" to "N" in the default preferences every time the screen opens;
        // commit writes synchronously before the list is built.
        edite.putString("cambiosentwitter", "N");
        edite.commit();
        // Backed by TWITcNombre as it stands now; with no saved accounts that is the single
        // placeholder row.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
                R.layout.row,TWITcNombre
        ){
            @Override
            public View getView(final int position, final View convertView, ViewGroup parent) {
                final ViewHolder holder;
                View rowView = convertView;
                // Views and listeners are created only for new rows; a recycled row reuses its
                // holder, and the listeners read holder.position, which is refreshed on every bind
                // below.
                if (rowView == null) {
                    rowView = mInflater.inflate(R.layout.row, null);
                    // configure view holder
                    holder = new ViewHolder();
                    holder.tv = rowView.findViewById(R.id.toptext);
                    holder.icon = rowView.findViewById(R.id.cellimage);
                    holder.interes = rowView.findViewById(R.id.seleinteres);
                    holder.deletetwitter = rowView.findViewById(R.id.deletetwitter);

                    holder.interes.setVisibility(View.VISIBLE);
                    holder.deletetwitter.setVisibility(View.VISIBLE);
                    holder.icon.setVisibility(View.GONE);
                    // Hides the interest and delete controls when the list shows only the
                    // placeholder; this is decided once, when the row is inflated.
                    if(TWITcNombre[0].equals("Agregue una cuenta...")){
                        holder.interes.setVisibility(View.GONE);
                        holder.deletetwitter.setVisibility(View.GONE);
                    }
                    holder.interes.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reloads interests so the picker reflects intereses.txt at the moment
                            // of the tap.
                            CargoIntereses();
                            AlertDialog.Builder builder = new AlertDialog.Builder(TwitterActivity_br.this, AlertDialog.THEME_HOLO_DARK);
                            builder.setTitle("Selecione");
                            builder.setItems(SINTcNombre, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {
                                    holder.interes.setText("  "+SINTcNombre[item]+"  ");
                                    holder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);
                                    // Stores the chosen id at the row's current position and
                                    // writes the file at once, using the in-memory TWIT arrays
                                    // without reloading them first.
                                    TWITnInteres[holder.position]=SINTnId[item];
                                    GuardoTwitters();
                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();

                        }});
                    holder.deletetwitter.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Reloads from the file so the PRE arrays hold the saved list, then
                            // copies every entry whose name differs from the row text into arrays
                            // one shorter; with @a, @b, @c and @b deleted, act ends at 2 and the
                            // file gets @a and @c.
                            CargoTwitters();
                            String auxnombre=holder.tv.getText().toString();
                            TWITnId = new int[nCantTwitters-1];
                            TWITcNombre = new String[nCantTwitters-1];
                            TWITnInteres = new int[nCantTwitters-1];
                            int act=0;
                            for(int x=0; x < nCantTwitters; x++){
                                if(!PRE_TWITcNombre[x].equals(auxnombre)){
                                    TWITnId[act]=PRE_TWITnId[x];
                                    TWITcNombre[act]=PRE_TWITcNombre[x];
                                    TWITnInteres[act]=PRE_TWITnInteres[x];
                                    act=act+1;
                                }
                            }
                            // nCantTwitters takes act rather than the array size, so only the
                            // filled slots are written even if several entries shared the deleted
                            // name.
                            nCantTwitters=act;
                            GuardoTwitters();
                            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                            SharedPreferences.Editor edit = pref.edit();
                            // Raises the "agregueundiario" flag in the default preferences, as
                            // every add and delete path here does.
                            edit.putBoolean("agregueundiario", true);
                            edit.commit();
                            finish();
                            startActivity(getIntent());

                        }});

                    rowView.setTag(holder);
                } else {
                    holder=(ViewHolder) rowView.getTag();
                }
                // Even and odd rows both get a white background.
                int num=position % 2;
                if (num == 1) {
                    rowView.setBackgroundColor(Color.WHITE);
                }
                if (num == 0) {
                    rowView.setBackgroundColor(Color.WHITE);
                }

                holder.tv.setText(getItem(position));
                // Kept current so the click listeners, created once per view, act on whichever
                // position the view now shows.
                holder.position=position;
                // An interest id of 0 means none is chosen, and the label shows its layout
                // default. A recycled row is set again for the position it now shows.
                if(TWITnInteres[position]>0){
                    holder.interes.setText(DameNombreInteres(TWITnInteres[position]));
                    holder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);
                }else{
                    holder.interes.setText("  Interés  ");
                    holder.interes.setBackgroundColor(Color.parseColor("#9FA8DA"));
                }


                // Set again on every getView call, so the listener from the latest bind is the one
                // in effect and its holder is the row bound last.
                cuenta.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        if (isLoggedIn) {
                            if (actionId == EditorInfo.IME_ACTION_DONE) {

                                String query = cuenta.getText().toString();
                                // Normalises to a leading "@" and then strips every "@" for the
                                // search; "nasa" becomes "@nasa" and is searched as "nasa".
                                if (!query.contains("@")) {
                                    query = "@" + query;
                                }

                                // Builds a client from the stored token and secret; this local
                                // twitter shadows the static field, which is left untouched.
                                ConfigurationBuilder cb = new ConfigurationBuilder();
                                cb.setOAuthConsumerKey(consumerKey);
                                cb.setOAuthConsumerSecret(consumerSecret);

                                mSharedPreferences = getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
                                String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
                                String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");
                                AccessToken accessToken = new AccessToken(access_token,
                                        access_token_secret);

                                TwitterFactory factory = new TwitterFactory(cb.build());
                                final Twitter twitter = factory.getInstance(accessToken);

                                ResponseList<User> usuarios = null;
                                try {
                                    // Asks for page 1 of the user search results.
                                    usuarios = twitter.searchUsers(query.replace("@", ""), 1);
                                } catch (TwitterException e) {
                                    e.printStackTrace();
                                    // On a failed search nothing is shown and the editor action is
                                    // reported as not handled.
                                    return false;
                                }

                                // Four parallel arrays indexed in result order, so the chosen
                                // dialog item maps straight to cUsuarios.
                                String cUsuarios[] = new String[usuarios.size()];
                                String cNombres[] = new String[usuarios.size()];
                                String cResumenUsuarios[] = new String[usuarios.size()];
                                Integer[] cImagenesUsuarios = new Integer[usuarios.size()];

                                int i = 0;
                                for (User usuario : usuarios) {
                                    cUsuarios[i] = usuario.getScreenName();
                                    cNombres[i] = usuario.getName();
                                    String seguidoreas=Integer.toString(usuario.getFollowersCount());

                                    // Integer division truncates: 2,345 followers shows "2K", and
                                    // 1,500,000 first becomes "1500K" and is then replaced by
                                    // "1M"; exactly 1000 stays "1000".
                                    if(usuario.getFollowersCount()>1000){
                                        int r=usuario.getFollowersCount()/1000;
                                        seguidoreas=Integer.toString(r) + "K";
                                    }
                                    if(usuario.getFollowersCount()>1000000){
                                        int r=usuario.getFollowersCount()/1000000;
                                        seguidoreas=Integer.toString(r) + "M";
                                    }

                                    // HTML summary for the dialog row; verified accounts get a
                                    // check mark after the screen name.
                                    cResumenUsuarios[i] = "<b>@" + usuario.getScreenName() + "</b><br>" + usuario.getName() + " (<b>" + seguidoreas + "</b> seguidores)";
                                    if (usuario.isVerified() == true) {
                                        cResumenUsuarios[i] = "<b>@" + usuario.getScreenName() + " \u2705</b><br>" + usuario.getName() + " (<b>" + seguidoreas + "</b> seguidores)";
                                    }

                                    cImagenesUsuarios[i] = R.drawable.twitter;
                                    i = i + 1;
                                }
                                AlertDialog.Builder builder0 = new AlertDialog.Builder(TwitterActivity_br.this,AlertDialog.THEME_HOLO_DARK);

                                builder0.setTitle("Seleção de contas");

                                final ArrayAdapterWithIcon adapter0 = new ArrayAdapterWithIcon(TwitterActivity_br.this, cResumenUsuarios, cImagenesUsuarios);
                                builder0.setAdapter(adapter0, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int item) {

                                    // Reloads from the file before appending, so the new entry
                                    // goes after what is saved, not after unsaved in-memory edits.
                                    CargoTwitters();
                                    String auxnombre = cUsuarios[item];
                                    if (!auxnombre.contains("@")) {
                                        auxnombre = "@" + auxnombre;
                                    }
                                    // The new account takes slot nCantTwitters with id
                                    // nCantTwitters+1, so after three saved entries it lands at
                                    // index 3 with id 4; its PRE interest stays 0 from the fresh
                                    // array, and this path does not look for an existing entry
                                    // with the same name.
                                    PRE_TWITnId[nCantTwitters] = nCantTwitters+1;
                                    PRE_TWITcNombre[nCantTwitters] = auxnombre;
                                    nCantTwitters = nCantTwitters + 1;
                                    TWITnId = new int[nCantTwitters];
                                    TWITcNombre = new String[nCantTwitters];
                                    TWITnInteres = new int[nCantTwitters];
                                    // Copies the PRE slots, new one included, into arrays of the
                                    // new size.
                                    for (int i = 0; i < nCantTwitters; i++) {
                                        TWITnId[i] = PRE_TWITnId[i];

                                        TWITcNombre[i] = PRE_TWITcNombre[i];


                                        TWITnInteres[i] = PRE_TWITnInteres[i];

                                    }
                                    SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                    SharedPreferences.Editor edit = pref.edit();
                                    edit.putBoolean("agregueundiario", true);
                                    edit.commit();


                                    // The new account is written to the file only when an interest
                                    // is picked here, and its interest is the last slot,
                                    // nCantTwitters-1.
                                    CargoIntereses();
                                    AlertDialog.Builder builder = new AlertDialog.Builder(TwitterActivity_br.this, AlertDialog.THEME_HOLO_DARK);
                                    builder.setTitle("Selecione");
                                    builder.setItems(SINTcNombre, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int item) {
                                            // Updates the label of the row captured by this
                                            // listener; the relaunch below redraws the whole list
                                            // from the file.
                                            holder.interes.setText(SINTcNombre[item]);
                                            holder.interes.setBackgroundResource(R.drawable.borderbotonfullalto);

                                            TWITnInteres[nCantTwitters - 1] = SINTnId[item];
                                            GuardoTwitters();
                                            finish();
                                            startActivity(getIntent());

                                        }
                                    });
                                            AlertDialog alert = builder.create();
                                            alert.show();
                                }
                            });

                                    builder0.create().show();

                            }
                        }else{
                            // Without a login the search does nothing and the same sign-in prompt
                            // as in onCreate is shown.
                            AlertDialog dialog ;
                            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                                dialog = new AlertDialog.Builder(TwitterActivity_br.this, AlertDialog.THEME_HOLO_DARK).create();
                            }else{
                                dialog = new AlertDialog.Builder(TwitterActivity_br.this).create();
                            }
                            dialog.setTitle("News");
                            dialog.setCancelable(false);
                            dialog.setMessage("Para poder acceder a mas cuentas de Twitter necesitamos que se autentique con sus credenciales.\n\nEsta solicitud es por única vez");
                            dialog.setButton("Ok, ir al login" ,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    /**
                                     * This if conditions is tested once is
                                     * redirected from twitter page. Parse the uri to get oAuth
                                     * Verifier
                                     * */
                                    Uri uri = getIntent().getData();
                                    // Same verifier exchange as in onCreate, taken only when the
                                    // launching intent carries the callback URL.
                                    if (uri != null && uri.toString().startsWith(callbackUrl)) {

                                        String verifier = uri
                                                .getQueryParameter(oAuthVerifier);

                                        try {
                                            // Get the access token
                                            AccessToken accessToken = twitter.getOAuthAccessToken(
                                                    requestToken, verifier);

                                            userID = accessToken.getUserId();
                                            user = twitter.showUser(userID);
                                            username = user.getScreenName();
                                            twitter.getFriendsIDs(userID);

                                            saveTwitterInfo(accessToken);
                                            username = mSharedPreferences.getString(PREF_USER_NAME, "");
                                            userID=mSharedPreferences.getLong("idTwitter", 0);
                                            add.setText("@"+username + " Following");

                                            finish();

                                            startActivity(getIntent());

                                        } catch (Exception e) {
                                            // Check log for login errors
                                            Log.e("Failed to login Twitter!!", e.getMessage());
                                        }

                                    }
                                    loginToTwitter();
                                }});
                            // Here "Mais tarde" only dismisses the prompt and leaves the screen
                            // open, unlike the prompt in onCreate.
                            dialog.setButton2("Mais tarde",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }});
                            dialog.show();


                        }
                        // Returning false leaves the action unconsumed, so the keyboard still runs
                        // its default handling for Done.
                        return false;
                    }
                });
                add.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {

                        // Builds a client from the stored token, fetches the signed-in user and
                        // offers the first page of the accounts it follows that are not yet in the
                        // list.
                        if (isLoggedIn) {
                        try {
                            ConfigurationBuilder cb = new ConfigurationBuilder();
                            cb.setOAuthConsumerKey(consumerKey);
                            cb.setOAuthConsumerSecret(consumerSecret);

                            String access_token = mSharedPreferences.getString(PREF_KEY_OAUTH_TOKEN, "");
                            String access_token_secret = mSharedPreferences.getString(PREF_KEY_OAUTH_SECRET, "");
                            AccessToken accessToken = new AccessToken(access_token,
                                    access_token_secret);

                            TwitterFactory factory = new TwitterFactory(cb.build());
                            Twitter twitter = factory.getInstance(accessToken);


                            // Uses the userID read from preferences in onCreate, so the picker
                            // shows the friends of the stored account.
                            user = twitter.showUser(userID);
                            username = user.getScreenName();

                            try {
                                final String nicks[];
                                // The array is sized by the total friend count, while only the
                                // first page fills it. Entries past pagableFriends.size() stay
                                // null and are never read.
                                nicks = new String[user.getFriendsCount()];
                                final String cFinalSiguiendoCuenta[];

                                // The starting cursor asks Twitter4J for the first page of the
                                // user's friends only.
                                PagableResponseList<User> pagableFriends = twitter.getFriendsList(user.getScreenName(), CursorSupport.START);

                                for (int i = 0; i < pagableFriends.size(); i++) {

                                    // Each label reads "Name\n( @screen )", with nicks indexed the
                                    // same as pagableFriends.
                                    nicks[i] = pagableFriends.get(i).getName() + "\n( @" + pagableFriends.get(i).getScreenName() + " )";

                                }
                                final String cInSiguiendo[];

                                cInSiguiendo = new String[nicks.length];
                                int Acontador = 0;
                                // Marks each friend "S" when it is not already in the list and
                                // counts them, so the compacted arrays can be sized before they
                                // are filled.
                                for (int t = 0; t < pagableFriends.size(); t++) {

                                    if (loTengoSeleccionado(pagableFriends.get(t).getScreenName()) == false) {

                                        cInSiguiendo[t] = "S";
                                        Acontador = Acontador + 1;
                                    } else {
                                        cInSiguiendo[t] = "N";
                                    }
                                }
                                // Compacts the "S" friends into arrays of Acontador items, keeping
                                // their order; with five friends of which two are already listed,
                                // the dialog offers three.
                                cFinalSiguiendoCuenta = new String[Acontador];
                                final String cFinalSiguiendo[];
                                cFinalSiguiendo = new String[Acontador];
                                Acontador = 0;
                                for (int t = 0; t < pagableFriends.size(); t++) {

                                    if (cInSiguiendo[t].equals("S")) {
                                        cFinalSiguiendoCuenta[Acontador] = pagableFriends.get(t).getScreenName();
                                        cFinalSiguiendo[Acontador] = nicks[t];
                                        Acontador = Acontador + 1;
                                    }
                                }

                                AlertDialog.Builder builder = new AlertDialog.Builder(TwitterActivity_br.this, AlertDialog.THEME_HOLO_DARK);
                                // Set the dialog title
                                builder.setTitle("Selecione")
                                        // Specify the list array, the items to be selected by default (null
                                        // for none),
                                        // and the listener through which to receive callbacks when items are
                                        // selected
                                        .setMultiChoiceItems(cFinalSiguiendo, null,
                                                new DialogInterface.OnMultiChoiceClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                                                        // Starts each toggle from the saved list, since the
                                                        // previous toggle already wrote its change.
                                                        CargoTwitters();
                                                        String auxname = cFinalSiguiendoCuenta[which];

                                                        if (!auxname.contains("@")) {
                                                            auxname = "@" + auxname;
                                                        }

                                                        if (isChecked == true) {
                                                                // A check appends the friend the same way as the
                                                                // search path, with id nCantTwitters+1 and interest
                                                                // 0.
                                                                PRE_TWITnId[nCantTwitters] = nCantTwitters+1;
                                                          PRE_TWITcNombre[nCantTwitters] = auxname;
                                                                nCantTwitters = nCantTwitters + 1;
                                                                TWITnId = new int[nCantTwitters];
                                                                TWITcNombre = new String[nCantTwitters];
                                                                TWITnInteres = new int[nCantTwitters];
                                                                for (int i = 0; i < nCantTwitters; i++) {
                                                                    TWITnId[i] = PRE_TWITnId[i];

                                                                    TWITcNombre[i] = PRE_TWITcNombre[i];


                                                                    TWITnInteres[i] = PRE_TWITnInteres[i];

                                                                }

                                                                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                                                                SharedPreferences.Editor edit = pref.edit();
                                                                edit.putBoolean("agregueundiario", true);
                                                                edit.commit();


                                                        } else {
                                                            // An uncheck shrinks the arrays by one and copies
                                                            // all entries except those matching the name,
                                                            // ignoring "@" and case; with @a, @b, @x saved and
                                                            // @x unchecked, the loop runs over the three old
                                                            // slots and keeps @a and @b.
                                                            nCantTwitters = nCantTwitters - 1;
                                                            TWITnId = new int[nCantTwitters];
                                                            TWITcNombre = new String[nCantTwitters];
                                                            TWITnInteres = new int[nCantTwitters];
                                                            int act = 0;
                                                            for (int i = 0; i < nCantTwitters + 1; i++) {

                                                                if (!PRE_TWITcNombre[i].replace("@", "").toLowerCase().equals(auxname.replace("@", "").toLowerCase())) {

                                                                    TWITnId[act] = PRE_TWITnId[i];
                                                                    TWITcNombre[act] = PRE_TWITcNombre[i];
                                                                    TWITnInteres[act] = PRE_TWITnInteres[i];
                                                                    act = act + 1;
                                                                }


                                                            }

                                                        }
                                                        // Saves after either branch, so the file mirrors the
                                                        // checked state of the dialog.
                                                        GuardoTwitters();
                                                    }
                                                })
                                        // Set the action buttons
                                        .setPositiveButton("Hecho", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int id) {
                                                // "Hecho" relaunches so the list redraws from the
                                                // saved file.
                                                finish();
                                                startActivity(getIntent());
                                            }
                                        });
                                builder.create().show();
                            } catch (TwitterException e) {
                                e.printStackTrace();
                            }


                        }catch (TwitterException e) {
                            e.printStackTrace();
                        }
                    }else {
                        // Same sign-in prompt as the search path, with "Mais tarde" only
                        // dismissing it.
                        AlertDialog dialog ;
                        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                            dialog = new AlertDialog.Builder(TwitterActivity_br.this, AlertDialog.THEME_HOLO_DARK).create();
                        }else{
                            dialog = new AlertDialog.Builder(TwitterActivity_br.this).create();
                        }
                            dialog.setTitle("News");
                            dialog.setCancelable(false);
                            dialog.setMessage("Para poder acceder a mas cuentas de Twitter necesitamos que se autentique con sus credenciales.\n\nEsta solicitud es por única vez");
                            dialog.setButton("Ok, ir al login" ,new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    /**
                                     * This if conditions is tested once is
                                     * redirected from twitter page. Parse the uri to get oAuth
                                     * Verifier
                                     * */
                                    Uri uri = getIntent().getData();
                                    if (uri != null && uri.toString().startsWith(callbackUrl)) {

                                        String verifier = uri
                                                .getQueryParameter(oAuthVerifier);

                                        try {
                                            // Get the access token
                                            AccessToken accessToken = twitter.getOAuthAccessToken(
                                                    requestToken, verifier);

                                            userID = accessToken.getUserId();
                                            user = twitter.showUser(userID);
                                            username = user.getScreenName();
                                            twitter.getFriendsIDs(userID);

                                            saveTwitterInfo(accessToken);
                                            username = mSharedPreferences.getString(PREF_USER_NAME, "");
                                            userID=mSharedPreferences.getLong("idTwitter", 0);
                                            add.setText("@"+username + " Following");

                                            finish();

                                            startActivity(getIntent());

                                        } catch (Exception e) {
                                            // Check log for login errors
                                            Log.e("Failed to login Twitter!!", e.getMessage());
                                        }

                                    }
                                    loginToTwitter();
                                }});
                            dialog.setButton2("Mais tarde",new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {

                                }});
                            dialog.show();

                        }

                    }
                });

                return rowView;
            }


        };

        // Attaches the adapter only after both files are loaded and the placeholder, if needed, is
        // in place.
        setListAdapter(adapter);
        // Asks for focus on the label rather than the search field.
        add.requestFocus();

    }
      /**
       * Scans all interests and keeps the last whose id matches, stripping display prefixes; a
       * name containing "Ciencia" starts again from the raw name, so "Tecnologia y Ciencia"
       * becomes "Tec. y Ciencia". An unknown id returns "".
       */
      public String DameNombreInteres(int nID){
        String DameNombre="";
        for(int i=0; i < nCantIntereses; i++){
            if(INTnId[i]==nID){
                DameNombre=INTcNombre[i];
                // The patterns include non-breaking spaces, so the prefixes are removed only where
                // those exact characters appear.
                DameNombre=DameNombre.replace("\u00A0 \u00A0 Deportes ","");
                DameNombre=DameNombre.replace(" Todos","");
                DameNombre=DameNombre.replace("    ","");
                if(DameNombre.contains("Ciencia")){
                    DameNombre=INTcNombre[i];
                    DameNombre=DameNombre.replace("Tecnologia y Ciencia","Tec. y Ciencia");
                }
            }
        }
        return DameNombre;
    }

    public boolean loTengoSeleccionado(String cNombre){
        boolean loTengo=false;

        for(int i=0; i < nCantTwitters; i++){

            if(TWITcNombre[i].replace("@","").toLowerCase().equals(cNombre.replace("@","").toLowerCase())){
                loTengo=true;

            }
        }
        return loTengo;
    }

    /**
     * Row views plus the adapter position the row was last bound to, stored in the view's tag.
     */
    static class ViewHolder {
        TextView tv;
        ImageView icon;
        TextView interes;
        ImageView deletetwitter;
        int position;
    }

    /**
     * intereses.txt starts with a count line followed by "id;name;flag" records; the arrays are
     * sized from the count and nCantIntereses is then set to the records actually read. Any
     * exception is swallowed: fields assigned before it keep their new values, and the SINT arrays
     * keep their previous ones.
     */
    public void CargoIntereses(){
        File sd = new File(getFilesDir().getParent() + "/files/");
        File gpxfile = new File(sd, "intereses.txt");
        String line="";
        try {

            FileReader fr = new FileReader(gpxfile);
            BufferedReader br= new BufferedReader(fr);
            // The header count only sizes the arrays; the loop below reads until end of file,
            // whatever the count says.
            int nInt=Integer.valueOf(br.readLine());
            nCantIntereses=nInt;
            SnCantIntereses=0;
            INTnId=new int[nInt];
            INTcNombre=new String[nInt];
            INTcSeleccionada=new String[nInt];

            int t=0;
            // The first record is read before the loop, so a file holding just the header fails
            // here on a null line and ends in the catch.
            line=br.readLine();
            String [] car2=line.split(";");

            if(car2[2].equals("S") || car2[2].equals("+")) {
                SnCantIntereses=SnCantIntereses+1;
            }
            INTnId[0]=Integer.valueOf(car2[0]);
            INTcNombre[0]=car2[1];
            INTcSeleccionada[0]=car2[2];

            t=1;
            while (line != null){
                line=br.readLine();
                if(line!=null) {
                    String[] car = line.split(";");
                    // Counts the "S" and "+" records while reading, so the SINT arrays can be
                    // sized before the second pass fills them.
                    if(car[2].equals("S") || car[2].equals("+")){
                        SnCantIntereses=SnCantIntereses+1;
                    }
                    INTnId[t]=Integer.valueOf(car[0]);
                    INTcNombre[t]=car[1];
                    INTcSeleccionada[t]=car[2];
                    t=t+1;
                }
            }
            nCantIntereses=t;
            br.close();

            // Second pass copies the flagged interests in file order, so SINT index w is the
            // position of the item in the picker dialog.
            SINTnId=new int[SnCantIntereses];
            SINTcNombre=new String[SnCantIntereses];
            SINTcSeleccionada=new String[SnCantIntereses];
            int w=0;
            for(int i=0;i<nCantIntereses;i++){
                if(INTcSeleccionada[i].equals("S") || INTcSeleccionada[i].equals("+")) {
                    SINTnId[w]=INTnId[i];
                    SINTcNombre[w]=INTcNombre[i];
                    SINTcNombre[w]=SINTcNombre[w].replace("\u00A0 \u00A0 Deportes ","");
                    SINTcNombre[w]=SINTcNombre[w].replace(" Todos","");
                    SINTcNombre[w]=SINTcNombre[w].replace("    ","");
                    SINTcSeleccionada[w]=INTcSeleccionada[i];
                    if(SINTcNombre[w].contains("Ciencia")){
                        SINTcNombre[w]=SINTcNombre[w].replace("Tecnologia y Ciencia","Tec. y Ciencia");
                    }
                    if(SINTcNombre[w].contains("Deportes")){
                        SINTcNombre[w]=SINTcNombre[w].replace("Deportes Todos","Deportes");
                        SINTcNombre[w]=SINTcNombre[w].replace("Deportes ","");
                        SINTcNombre[w]=SINTcNombre[w].replace("   ","");
                    }

                    // Adds accents and shortens labels for display; "Economia" shows as
                    // "Economía", "Ultimas Noticias" as "Ultimas".
                    SINTcNombre[w]=SINTcNombre[w].replace("Ultimas Noticias","Ultimas");
                    SINTcNombre[w]=SINTcNombre[w].replace("Politica","Política");
                    SINTcNombre[w]=SINTcNombre[w].replace("Economia","Economía");
                    SINTcNombre[w]=SINTcNombre[w].replace("Espectaculos","Espectáculos");
                    SINTcNombre[w]=SINTcNombre[w].replace("Musica","Música");
                    // Four-space runs go first, then two-space runs; a run of three spaces loses
                    // its first two at the two-space step and ends as one space.
                    SINTcNombre[w]=SINTcNombre[w].replace("    ","");
                    SINTcNombre[w]=SINTcNombre[w].replace("  ","");
                    SINTcNombre[w]=SINTcNombre[w].replace("   ","");
                    SINTcNombre[w]=SINTcNombre[w].replace("\u00A0 \u00A0 ","");
                    Log.d("inte ", "inte carga " + SINTcNombre[w]);



                    w=w+1;
                }
            }



        } catch (Exception ex) {
        }
    }

    /**
     * twitter.txt holds "id;name;interestId" lines with no header. A missing or empty file ends in
     * the catch, where the one-slot placeholder is set only if nCantTwitters is below 1; otherwise
     * the TWIT arrays keep what they had.
     */
    public void CargoTwitters(){
        File sd = new File(getFilesDir().getParent() + "/files/");
        File gpxfile = new File(sd, "twitter.txt");
        String line="";
        try {

            // The 99-slot staging arrays are the only room for appends. The add paths write at
            // index nCantTwitters, so at most 99 accounts fit, counting the ones read from the
            // file. They are made before the file is opened, so the add paths have them without
            // twitter.txt.
            PRE_TWITnId=new int[99];
            // Created before the file is opened, so the PRE arrays are fresh and empty even when
            // reading fails.
            PRE_TWITcNombre=new String[99];
            PRE_TWITnInteres=new int[99];
            FileReader fr = new FileReader(gpxfile);
            BufferedReader br= new BufferedReader(fr);



            int t=0;
            // An empty file makes readLine return null and split throw, which sends control to the
            // catch.
            line=br.readLine();
            String [] car2=line.split(";");
            PRE_TWITnId[0]=Integer.valueOf(car2[0]);
            PRE_TWITcNombre[0]=car2[1];
            PRE_TWITnInteres[0]=Integer.valueOf(car2[2]);
            Log.d("archivo ", "archivo " + line);
            t=1;
            while (line != null){
                line=br.readLine();
                if(line!=null) {
                    String[] car = line.split(";");
                    Log.d("archivo ", "archivo " + line);
                    PRE_TWITnId[t]=Integer.valueOf(car[0]);
                    PRE_TWITcNombre[t]=car[1];
                    PRE_TWITnInteres[t]=Integer.valueOf(car[2]);
                    t=t+1;
                }
            }
            // t counts the records read, starting at 1 after the first record.
            PRE_nCantTwitters=t;
            br.close();

            // Exact-size copies of the staging data; these are the arrays GuardoTwitters writes
            // and getView reads.
            TWITnId=new int[PRE_nCantTwitters];
            TWITcNombre=new String[PRE_nCantTwitters];
            TWITnInteres=new int[PRE_nCantTwitters];

            for(int i=0;i<PRE_nCantTwitters;i++){
                TWITnId[i]=PRE_TWITnId[i];
                TWITcNombre[i]=PRE_TWITcNombre[i];
                TWITnInteres[i]=PRE_TWITnInteres[i];
            }
            nCantTwitters=PRE_nCantTwitters;
            if(nCantTwitters<1){
                TWITnId[0]=0;
                TWITcNombre[0]="Agregue una cuenta...";
                TWITnInteres[0]=0;
            }



        } catch (Exception ex) {
            // Falls back to the placeholder only when no accounts were held before, as on a first
            // run with no file.
            if(nCantTwitters<1){
                TWITnId = new int[1];
                TWITcNombre = new String[1];
                TWITnInteres = new int[1];
                TWITnId[0]=0;
                TWITcNombre[0]="Agregue una cuenta...";
                TWITnInteres[0]=0;
            }
        }
    }


    /**
     * Tapping a row only logs; edits go through the interest and delete controls inside the row.
     */
    @Override
    public void onListItemClick(ListView parent, View v, int position, long id) {

        Log.d("archivo ", "archivo toque");
    }

    /**
     * Overwrites twitter.txt with the first nCantTwitters entries, each ending in CRLF; at 0 the
     * file ends up empty, which the next CargoTwitters turns into the placeholder. Write errors
     * are swallowed.
     */
    public void GuardoTwitters(){
        File sd = new File(getFilesDir().getParent() + "/files/");
        File gpxfile = new File(sd, "twitter.txt");
        try {
            FileWriter writer = new FileWriter(gpxfile);
            BufferedWriter outTextFile = new BufferedWriter(writer);

            for (int i=0;i<nCantTwitters;i++) {
                Log.d("interes ","interes "+ TWITnId[i]+ ";" + TWITcNombre[i]+ ";" + TWITnInteres[i] + "\r\n");
                outTextFile.write(TWITnId[i]+ ";" + TWITcNombre[i]+ ";" + TWITnInteres[i] + "\r\n");
            }

            outTextFile.close();
        } catch (Exception ex) {
        }
    }

    /**
     * Reads the twitter configuration from the resources
     * */
    private void initTwitterConfigs() {
        // All four values come from string resources, so they must be defined before this runs in
        // onCreate.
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
        if (!mSharedPreferences.getBoolean(PREF_KEY_TWITTER_LOGIN, false)) {
            // Runs only while no login is recorded: a client without a user token gets a request
            // token for the callback URL and opens the web view on its authentication URL.
            ConfigurationBuilder builder = new ConfigurationBuilder();
            builder.setOAuthConsumerKey(consumerKey);
            builder.setOAuthConsumerSecret(consumerSecret);
            Configuration configuration = builder.build();

            TwitterFactory factory = new TwitterFactory(configuration);
            // Stored in the static field so onActivityResult can finish the exchange with the same
            // client and request token.
            twitter = factory.getInstance();

            try {
                requestToken = twitter
                        .getOAuthRequestToken(callbackUrl);

                Intent intent = new Intent(this, WebViewTwitterActivity_br.class);
                intent.putExtra(WebViewTwitterActivity_br.EXTRA_URL,  requestToken.getAuthenticationURL());
                // The result comes back to onActivityResult; a failure to get a request token is
                // only printed, and no screen opens.
                startActivityForResult(intent,WEBVIEW_REQUEST_CODE);


            } catch (TwitterException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * Saving user information, after user is authenticated for the first time.
     * */
    private void saveTwitterInfo(AccessToken accessToken) {

        // Relies on the static client used for the token exchange. On success it stores token,
        // secret, login flag, screen name and id, and sets "estwittero" in the default
        // preferences; if showUser fails, nothing is stored and the user stays signed out.
        long userID = accessToken.getUserId();


        try {
            User user = twitter.showUser(userID);
            String username = user.getScreenName();
            SharedPreferences.Editor e = mSharedPreferences.edit();

            e.putString(PREF_KEY_OAUTH_TOKEN, accessToken.getToken());
            e.putString(PREF_KEY_OAUTH_SECRET,
                    accessToken.getTokenSecret());
            e.putBoolean(PREF_KEY_TWITTER_LOGIN, true);
            e.putString(PREF_USER_NAME, username);
            e.putLong("idTwitter", userID);
            e.commit();
            // "estwittero" lives in the default preferences, separate from the login record in
            // "sample_twitter_pref".
            PreferenceManager.getDefaultSharedPreferences(getApplicationContext()).edit().putBoolean("estwittero", true).commit();
        } catch (TwitterException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The request code is not checked, so every result is handled as the login result. RESULT_OK
     * leads to the token exchange and a relaunch; any other result sets "estwittero" to false and
     * shows an error dialog.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        /**
         * If request is successful
         */
        if(resultCode == RESULT_OK){
            /**
             * Get the oAuth verifier from the data
             */
            String verifier = data.getExtras().getString(oAuthVerifier);
            // oAuthVerifier is the extra's key name, matching the callback query parameter used in
            // onCreate.
            AccessToken accessToken = null;
            try {
                /**
                 * Getting oAuth authentication token
                 */
                accessToken = twitter.getOAuthAccessToken(requestToken, verifier);

                /**
                 * Getting user id form access token
                 */
                long userID = accessToken.getUserId();
                twitter.showUser(userID).getName();

                /**
                 * save updated token
                 */
                saveTwitterInfo(accessToken);

                // Relaunching lets the new instance read the freshly saved login flag and open in
                // the signed-in state.
                finish();

                startActivity(getIntent());



            } catch (Exception e) {
                // Any failure in the exchange or the save lands here: "estwittero" is set to
                // false, and the Ok button relaunches the screen.
                Log.e("Twitter Login Failed", e.getMessage());
                SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
                SharedPreferences.Editor edit = pref.edit();
                edit.putBoolean("estwittero", false);
                edit.commit();



                AlertDialog dialog ;
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
                  dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).create();
                }else{
                  dialog = new AlertDialog.Builder(this).create();
                }
                    dialog.setTitle("News");
                    dialog.setCancelable(false);
                    dialog.setMessage("Nome do usuário ou senha errada.");
                    dialog.setButton("Ok",new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {
                            finish();
                            startActivity(getIntent());

                        }});
                    dialog.show();



            }
    }else{
            // A cancelled or failed web view also clears "estwittero"; this dialog's Ok only
            // dismisses it, and the screen stays open.
            SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
            SharedPreferences.Editor edit = pref.edit();
            edit.putBoolean("estwittero", false);
            edit.commit();
            InputMethodManager inputManager = (InputMethodManager)
                    getSystemService(Context.INPUT_METHOD_SERVICE);

            // Uses the label's window token to hide the soft keyboard before the dialog appears.
            inputManager.hideSoftInputFromWindow(add.getWindowToken(), 0);

            AlertDialog dialog ;
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB){
              dialog = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_DARK).create();
            }else{
              dialog = new AlertDialog.Builder(this).create();
            }
                dialog.setTitle("News");
                dialog.setCancelable(false);
                dialog.setMessage("Nome do usuário ou senha errada ");
                dialog.setButton("Ok",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                    }});
                dialog.show();


        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * The back icon only finishes this screen; nothing is saved here, since every edit has already
     * written twitter.txt.
     */
    public void evaluaBack(){
            finish();
    }
}
