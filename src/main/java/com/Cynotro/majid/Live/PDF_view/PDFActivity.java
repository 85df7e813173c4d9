/*
 * Shows one e-book's PDF in an embedded document viewer, along with its title, description, view
 * count and like count. onCreate reads the ID from the intent, loads the record through DBHandler,
 * and uses its local liked and viewed flags to decide whether to hide the like button and whether
 * to report a view. Each report passes an endpoint URL to the PostCall service and sets the
 * matching flag in the database.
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
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Services.PostCall;

public class PDFActivity extends AppCompatActivity {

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
        // A tap can only arrive after onCreate returns, so db, which is assigned further down, is
        // set by the time this runs. The button is hidden afterwards, so this screen sends a
        // single like.
        likebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                uri_like="http://media-library.example/api/api_ebook/Putlikes/"+id;
                Postservice(uri_like);
                db.setlike(new eBook(id));
                likebtn.setVisibility(View.GONE);
            }
        });
        String urlgoogle = "https://docs.google.com/gview?embedded=true&url=";

        db = new DBHandler(this);

        Bundle bundle = getIntent().getExtras();
        // The caller must put the ID under the key "ID"; Bundle.getInt returns 0 when the key is
        // absent.
        id =bundle.getInt("ID");
        Log.e("REceive: ",String.valueOf(id));
        eBook eBook = db.geteBook(id);
        Log.e("Description: ",eBook.getDescription());
        Log.e("title: ",eBook.get_title());
        if (eBook.get_Islike()==true)
        {
            Log.e("Liked: ",String.valueOf(eBook.get_Islike()));
            likebtn.setVisibility(View.GONE);
        }

        // A view is posted only when the local flag is false, and the flag is then set, so a later
        // open that reads it back as true skips the post.
        if (eBook.get_Isview()==false)
        {
            String uri_View = "http://media-library.example/api/api_ebook/PutViews/"+eBook.getID();
            Postservice(uri_View);
            db.setviewed(new eBook(id));
        }
        // The ID and object string are joined with no separator, so the object string must hold
        // everything after the ID; for example, ID 12 with ".pdf" gives a path ending in
        // "/12.pdf".
        url = "http://media-library.example/Data/eBooks/" + eBook.getID() + eBook.getGet_object();
        title.setText(eBook.get_title());
        desc.setText(eBook.getDescription());
        view.setText(String.valueOf(eBook.getViews()));
        fav.setText(String.valueOf(eBook.getLikes()));
        // The file address is appended to the viewer prefix as is, without URL encoding.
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
            // Loading the link in this same WebView and returning true keeps every followed link
            // inside this screen.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                view.loadUrl(url);
                return true;
            }

            // The loading image shown here is hidden in onPageFinished, which is also where the
            // WebView itself is made visible.
            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                findViewById(R.id.gifImageView).setVisibility(View.VISIBLE);
            }
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // hide the viewer's toolbar button
                view.loadUrl("javascript:(function() { " +
                        "document.getElementsByClassName('ndfHFb-c4YZDc-GSQQnc-LgbsSe ndfHFb-c4YZDc-to915-LgbsSe VIpgJd-TzA9Ye-eEGnhe ndfHFb-c4YZDc-LgbsSe')[0].style.display='none'; })()");

                findViewById(R.id.gifImageView).setVisibility(View.GONE);
                webView.setVisibility(View.VISIBLE);

            }
            // Any load error shows its description as a centred toast and then finishes the
            // activity.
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
     * Binds title, which onCreate later fills with setText, so this call has to come before that
     * point.
     */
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

    /**
     * The endpoint goes under the "url" extra that PostCall reads. startService returns without
     * waiting, so the like and view handlers get no result back.
     */
    public void Postservice(String uri)
    {
        Intent serviceIntent = new Intent(this, PostCall.class);
        final Bundle mBundle = new Bundle();
        mBundle.putString("url",uri);
        serviceIntent.putExtras(mBundle);
        startService(serviceIntent);
    }
}
