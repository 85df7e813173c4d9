/*
 * Displays one wazaif PDF in a WebView through the embedded document viewer, together with its
 * title, view count and like count. It looks up the entry by the "id" intent extra, hides the like
 * button for entries already liked locally, and reports a view only for entries not yet marked
 * viewed. Each report starts PostCall with an endpoint URL and records the matching flag through
 * DBHandler.
 */
package com.Cynotro.majid.Live.PDF_view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.Wazaif;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Services.PostCall;

public class Wazaif_PDF extends AppCompatActivity {

    TextView title,view,fav;
    ImageView back,likebtn;
    WebView webView;
    String url;
    DBHandler db;
    TextView desc;
    int id;
    String uri_like;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pdfview);

        initiate_toolbar();

        desc = findViewById(R.id.titles);
        view = findViewById(R.id.view);
        fav =findViewById(R.id.fav);
        webView = findViewById(R.id.webview);

        likebtn = findViewById(R.id.like_me);
        // db is assigned later in onCreate, but a click can only arrive after onCreate returns, so
        // the field is set when this runs. Hiding the button afterwards limits this screen to one
        // like.
        likebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                uri_like= "http://media-library.example/api/api_wazaif/Putlikes/"+id;
                Postservice(uri_like);
                db.setlike(new Wazaif(id));
                likebtn.setVisibility(View.GONE);

            }
        });
        String urlgoogle = "https://docs.google.com/gview?embedded=true&url=";



        db = new DBHandler(this);

        Bundle bundle = getIntent().getExtras();
        // Unlike PDFActivity, this screen reads the ID under the lowercase key "id"; if the key is
        // missing, getInt yields 0.
        id =bundle.getInt("id");
        Log.e("REceive: ",String.valueOf(id));
        Wazaif wazaif = db.getWazaif(id);
        Log.e("likes: ",String.valueOf(wazaif.getLikes()));
        Log.e("title: ",wazaif.get_title());
        if (wazaif.get_Islike()==true)
        {
            Log.e("Liked: ",String.valueOf(wazaif.get_Islike()));
            likebtn.setVisibility(View.GONE);
        }

        // The view is posted once and then recorded locally, so later visits that find the flag
        // true skip the post.
        if (wazaif.get_Isview()==false)
        {
            String uri_View = "http://media-library.example/api/api_wazaif/PutViews/"+wazaif.getID();
            Postservice(uri_View);
            db.setviewed(new Wazaif(wazaif.getID()));
        }


        // The title goes into the R.id.titles text view, and the toolbar title bound in
        // initiate_toolbar is left unset.
        desc.setText(wazaif.get_title());
        view.setText(String.valueOf(wazaif.getViews()));
        fav.setText(String.valueOf(wazaif.getLikes()));

        // There is no separator between the ID and the object string, so an entry with ID 7 and
        // object ".pdf" resolves to a path ending in "/Wazaif/7.pdf".
        url = "http://media-library.example/Data/Wazaif/" + wazaif.getID() + wazaif.getGet_object();
        String completeURL = urlgoogle+url;



        Log.e("completeURL",completeURL);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        webView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        webView.getSettings().supportMultipleWindows();


        webView.loadUrl(completeURL);

        webView.setWebViewClient(new WebViewClient()
        {
            // Reloading the requested link in this WebView and returning true keeps navigation
            // inside the screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(R.id.gifImageView).setVisibility(View.VISIBLE);
            }
            // Hides the loading image that onPageStarted showed; the WebView becomes visible only
            // after a page finishes.
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hide the viewer's toolbar button
                view.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");

                findViewById(R.id.gifImageView).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

            }
            // On a load error the description is toasted in the centre of the screen and the
            // activity closes.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                Toast toast = Toast.makeText(getBaseContext(), description, Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
                finish();
            }
        });
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webView.setLayerType(WebView.LAYER_TYPE_HARDWARE, null);
        } else {
            webView.setLayerType(WebView.LAYER_TYPE_SOFTWARE, null);
        }

    }
    /**
     * startService returns immediately, so callers neither wait for nor learn the outcome of the
     * post.
     */
    public void Postservice(String uri)
    {
        Intent serviceIntent = new Intent(this, PostCall.class);
        final Bundle mBundle = new Bundle();
        mBundle.putString("url",uri);
        serviceIntent.putExtras(mBundle);
        startService(serviceIntent);
    }

    private void initiate_toolbar()
    {
        title= findViewById(R.id.title);
        back = findViewById(R.id.backbtn);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }
}
