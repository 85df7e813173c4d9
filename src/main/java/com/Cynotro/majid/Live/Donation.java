/*
 * Collects a donor's name, email, phone, amount, comment and type, checks them when donate is
 * tapped, and posts them as JSON through the app-wide Volley request queue. The click handler
 * copies the fields into members first, and makeApiCall reads those members to build the request
 * body, so it is called only after every check passes. A successful response swaps the form for a
 * thank-you panel.
 */
package com.Cynotro.majid.Live;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.Toast;

import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.JsonObjectRequest;

import org.json.JSONException;
import org.json.JSONObject;

public class Donation extends AppCompatActivity {
    ProgressDialog pDialog;
    /**
     * A snapshot of the form taken at each tap on donate, and the values that makeApiCall sends.
     */
    String name, mail, phone, comment, type;
    /**
     * Parsed from the amount field on each click; a blank field counts as 0.
     */
    int amount = 0;
    Button donate, home;
    EditText Name, Email, Phone, Amount, Comment;
    Spinner Type;
    RelativeLayout Thank;
    ScrollView form;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.donation);
        Thank = findViewById(R.id.afterSave);
        donate = findViewById(R.id.donatebtn);
        home = findViewById(R.id.returnbtn);
        Name = findViewById(R.id.name);
        Email = findViewById(R.id.email);
        Phone = findViewById(R.id.phone);
        Amount = findViewById(R.id.amount);
        Type = findViewById(R.id.type);
        Comment = findViewById(R.id.comment);
        form = findViewById(R.id.form);

        home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        donate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e("TAG", " clicked");
                name = Name.getText().toString();
                mail = Email.getText().toString();
                phone = Phone.getText().toString();
                // Reset on each tap, so an amount from an earlier attempt never carries over.
                amount = 0;
                if (Amount.getText().toString().trim().length() > 0) {
                    amount = Integer.parseInt(Amount.getText().toString());
                }
                comment = Comment.getText().toString();
                // Donate is hidden while the checks run. Each failed check shows it again, but
                // after a pass it stays hidden so the same form is not submitted twice.
                donate.setVisibility(View.INVISIBLE);

                // The checks run in order and stop at the first failure, so only one message
                // appears. For example, "Al" (2 characters) fails here and "Ali" passes. Email
                // must be longer than 10 characters, the phone number at least 11, and the amount
                // at least 3.
                if (name.length() <= 2) {
                    Toast.makeText(Donation.this, "Enter Proper Name", Toast.LENGTH_LONG).show();
                    donate.setVisibility(View.VISIBLE);
                } else if (mail.length() <= 10) {
                    Toast.makeText(Donation.this, "Enter Proper Email", Toast.LENGTH_LONG).show();
                    donate.setVisibility(View.VISIBLE);
                } else if (phone.length() < 11) {
                    Toast.makeText(Donation.this, "Enter Proper Phone Number", Toast.LENGTH_LONG).show();
                    donate.setVisibility(View.VISIBLE);
                } else if (amount < 3) {
                    Toast.makeText(Donation.this, "Amount should be atleast 3", Toast.LENGTH_LONG).show();
                    donate.setVisibility(View.VISIBLE);
                } else {
                    Log.e("TAG", " if Statements");
                    Toast.makeText(Donation.this, "Submitting....", Toast.LENGTH_LONG).show();
                    makeApiCall();
                }

            }
        });
    }

    public void makeApiCall() {
        String tag_json_obj = "json_obj_req";
        Log.e("TAG", " function Called");
        String url = "https://donations.example/api/api_donations/PostDonation";
        // A new dialog is made for each submission, and both Volley callbacks dismiss it.
        pDialog = new ProgressDialog(this);
        pDialog.setMessage("Submitting...");
        pDialog.show();
        pDialog.setCanceledOnTouchOutside(false);
        JSONObject params = new JSONObject();
        try {
            params.put("Name", name);
            params.put("Email", mail);
            params.put("Phone", phone);
            params.put("Amount", amount);
            params.put("Comments", comment);
            // The spinner's selected item goes in as is, and every submission is sent with the
            // status "pending".
            params.put("Type", Type.getSelectedItem());
            params.put("Status", "pending");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        JsonObjectRequest jsonObjReq = new JsonObjectRequest(
                Request.Method.POST, url, params, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                Log.e("TAG", response.toString());
                pDialog.dismiss();
                // On success the thank-you panel replaces the form, which stays hidden for the
                // rest of this activity.
                Thank.setVisibility(View.VISIBLE);
                form.setVisibility(View.INVISIBLE);
                Toast.makeText(Donation.this, "Thanks for your Donation.Get its confirmation on your mail", Toast.LENGTH_LONG).show();
                Log.e("TAG", " responxe positive");
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                VolleyLog.e("ErrorResponse", "Error: " + error.getMessage());
                pDialog.dismiss();
            }
        });
        Log.e("TAG", " send");
        // Enqueued under a tag on the shared queue. Volley runs the request off the main thread
        // and delivers the callbacks back on it.
        AppController.getInstance().addToRequestQueue(jsonObjReq, tag_json_obj);
    }
}
