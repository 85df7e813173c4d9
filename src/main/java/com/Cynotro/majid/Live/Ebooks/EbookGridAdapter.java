/*
 * Backs a grid of eBook cells, each with a title, a Volley-loaded thumbnail that opens
 * PDFActivity, and a preview icon that either downloads the book's PDF or opens the copy already
 * on disk in an external viewer. Downloads go into a static queue shared by every adapter instance
 * and run one at a time. checkAndExecuteTask starts the head with MyAsync, and MyAsync's
 * onPostExecute removes it, clears the running flag and calls checkAndExecuteTask again. Progress
 * shows in a notification, and a download that ends with the file present is marked favourite in
 * DBHandler and reported through the PostCall service.
 */
package com.Cynotro.majid.Live.Ebooks;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.Cynotro.majid.Live.Database.DBHandler;
import com.Cynotro.majid.Live.Models.eBook;
import com.Cynotro.majid.Live.PDF_view.PDFActivity;
import com.Cynotro.majid.Live.R;
import com.Cynotro.majid.Live.Search;
import com.Cynotro.majid.Live.Services.PostCall;
import com.Cynotro.majid.Live.Volley.AppController;
import com.android.volley.toolbox.ImageLoader;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class EbookGridAdapter extends BaseAdapter {
    /**
     * Assigned in getView, not in the constructors, so it is set before any click can queue a task
     * whose onPostExecute writes through it.
     */
    DBHandler db;
    List<eBook> book;
    private NotificationManager mNotifyManager;
    private NotificationCompat.Builder mBuilder;
    private Activity activity;
    /**
     * Static, so every adapter instance, across all tabs and the search screen, feeds one FIFO
     * queue whose head is the task running or about to run.
     */
    static ArrayList<CustomTask> customTaskList = new ArrayList<>();
    /**
     * Set in onPreExecute, which execute() runs synchronously on the UI thread, so another click
     * cannot start a parallel task before the first one reaches the background.
     */
    private static boolean isTaskRunning = false;


    /**
     * Both constructors only store the list and the host activity, which later supplies the
     * inflater, database context, storage paths, toasts and notifications.
     */
    public EbookGridAdapter(Search search, List<eBook> ebook) {
        this.book = ebook;
        this.activity = search;
    }

    public EbookGridAdapter(EbookTabs activity, List<eBook> ebook) {
        this.book = ebook;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return book.size();
    }

    @Override
    public eBook getItem(int position) {
        return book.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself serves as the id, so ids follow list order rather than the book.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        LayoutInflater inflator = activity.getLayoutInflater();
        // This local shadows the list field; from here on book is the single entry for this cell,
        // captured by both click listeners.
        final eBook book = getItem(position);
        if (convertView == null) {
            // Reuses the recycled row when the grid passes one in; otherwise inflates a new row.
            convertView = inflator.inflate(R.layout.ebook_gridview_row, null);
        }

        TextView txtViewTitle = convertView.findViewById(R.id.textView1);
        ImageView imgViewFlag = convertView.findViewById(R.id.imageView1);
        ImageView add = convertView.findViewById(R.id.addbtn);
        final ImageView preview = convertView.findViewById(R.id.preview);
        add.setVisibility(View.INVISIBLE);

        db = new DBHandler(activity);
        // The favourite flag doubles as "downloaded": a non-favourite shows the save icon and a
        // click downloads it, while a favourite shows the search icon and a click opens the local
        // file.
        if (!book.get_Isfav()) {
            preview.setImageResource(android.R.drawable.ic_menu_save);
        } else {
            preview.setImageResource(android.R.drawable.ic_menu_search);
        }
        preview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(activity, "ID:" + book.getID() + " , Name : " + book.get_title(), Toast.LENGTH_SHORT).show();
                if (book.get_Isfav()) {
                    Toast.makeText(activity, "Loading...", Toast.LENGTH_SHORT).show();
                    // The path rule matches doInBackground: the external cache when external
                    // storage is mounted, else internal files, plus /eBooks/<id>.pdf, so id 42
                    // gives .../eBooks/42.pdf.
                    Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                    String storagePath;
                    if (isSDPresent) {
                        // yes SD-card is present
                        storagePath = activity.getExternalCacheDir().getAbsolutePath() + "/eBooks/" + book.getID() + ".pdf";
                    } else {
                        storagePath = activity.getFilesDir().getAbsolutePath() + "/eBooks/" + book.getID() + ".pdf";
                    }
                    File file = new File(storagePath);
                    if (file.exists()) {
                        Intent target = new Intent(Intent.ACTION_VIEW);
                        target.setDataAndType(Uri.fromFile(file), "application/pdf");
                        target.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                        // The chooser lets the user pick a PDF viewer; FLAG_ACTIVITY_NO_HISTORY on
                        // the target keeps that viewer out of the back stack once left.
                        Intent intent = Intent.createChooser(target, "Open File");
                        try {
                            activity.startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(activity, "Unable to Preview, Install PDF Reader", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(activity, "Target File is not available", Toast.LENGTH_SHORT).show();
                        // The flag said downloaded but the file is gone, so the database row and
                        // the in-memory entry are both reset and the cell returns to the download
                        // icon.
                        db.setfav(new eBook((int) book.getID()), "false");
                        preview.setImageResource(android.R.drawable.ic_menu_save);
                        book.set_Isfav(false);
                    }

                } else {
                    // The icon stays hidden while the task is queued and running, so this cell
                    // cannot queue the book twice; onPostExecute shows it again.
                    preview.setVisibility(View.INVISIBLE);
                    String url = "http://ebook-library.example/Data/eBooks/" + book.getID() + ".pdf";
                    CustomTask customTask = new CustomTask((int) book.getID(), url, book.get_title(), preview);
                    customTaskList.add(customTask);
                    checkAndExecuteTask();
                    // Only the in-memory flag flips here; the database is updated in
                    // onPostExecute, and only if the file ends up on disk.
                    book.set_Isfav(true);
                }
            }
        });
        imgViewFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, PDFActivity.class);
                // The book id is passed as an int under the "ID" extra.
                intent.putExtra("ID", (int) book.getID());
                activity.startActivity(intent);
            }
        });
        txtViewTitle.setText(book.get_title());
        ImageLoader imageLoader = AppController.getInstance().getImageLoader();

        String url_thumb = "http://ebook-library.example/Data/eBooks/thumbnail/" + book.getID() + ".jpg";
        // The bundled live drawable is both the placeholder while loading and the image shown on
        // error.
        imageLoader.get(url_thumb, ImageLoader.getImageListener(imgViewFlag, R.drawable.live, R.drawable.live));
        return convertView;
    }

    /**
     * Starts only the queue head, and only while nothing runs; the notification builder is rebuilt
     * here with that task's title, and MyAsync reads these two fields.
     */
    private void checkAndExecuteTask() {
        if (customTaskList.size() > 0 && !isTaskRunning) {
            mNotifyManager = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
            mBuilder = new NotificationCompat.Builder(activity);
            mBuilder.setContentTitle(customTaskList.get(0).title).setContentText("Download in progress").setSmallIcon(R.drawable.logo);
            new MyAsync(customTaskList.get(0)).execute(customTaskList.get(0).url);
        }
    }

    /**
     * Starts the PostCall service with the given address in the "url" extra.
     */
    public void Post_service(String uri) {
        Intent serviceIntent = new Intent(activity, PostCall.class);
        Bundle mBundle = new Bundle();
        mBundle.putString("url", uri);
        serviceIntent.putExtras(mBundle);
        activity.startService(serviceIntent);
    }

    /**
     * One queued download: the book id, the source address, the title for the notification, and
     * the preview icon to restore when it ends.
     */
    private static class CustomTask {
        int id;
        String url;
        String title;
        ImageView previewicon;

        CustomTask(int id, String url, String title, ImageView previewicon) {
            this.id = id;
            this.url = url;
            this.title = title;
            this.previewicon = previewicon;
        }

    }

    class MyAsync extends AsyncTask<String, Integer, String> {
        CustomTask currentCustomTask;
        Random random = new Random();
        /**
         * nextInt(8999) yields 0 to 8998, so notification ids fall between 1000 and 9998; each
         * task updates its own notification entry.
         */
        int id = random.nextInt(8999) + 1000;


        public MyAsync(CustomTask customTask) {
            currentCustomTask = customTask;

        }


        protected void onPreExecute() {
            super.onPreExecute();
            Toast.makeText(activity, "Start Downloading....", Toast.LENGTH_SHORT).show();
            isTaskRunning = true;
            mBuilder.setProgress(100, 0, false);
            mNotifyManager.notify(id, mBuilder.build());
            // This text appears only with the next notify call, which the first progress update
            // makes.
            mBuilder.setContentText("Downloading in Process ");
        }

        @Override
        protected void onProgressUpdate(Integer... values) {
            // values[0] is the percentage from doInBackground, 0 to 100; the text set after notify
            // likewise shows on the following update.
            mBuilder.setProgress(100, values[0], false);
            mNotifyManager.notify(id, mBuilder.build());
            mBuilder.setContentText("Download Progress " + values[0] + "/" + 100);
            super.onProgressUpdate(values);
        }

        /**
         * Returns "1" when the file was fetched and exists, "0" when it was already on disk so
         * nothing was fetched, and "" when the download failed; onPostExecute branches on these
         * three.
         */
        protected String doInBackground(String... f_url) {
            InputStream is = null;
            Log.e("file name", String.valueOf(currentCustomTask.id));
            String fileName = currentCustomTask.id + ".pdf";
            Boolean isSDPresent = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
            String result = "";
            String storagePath;
            if (isSDPresent) {
                // yes SD-card is present
                storagePath = activity.getExternalCacheDir().getAbsolutePath() + "/eBooks";
            } else {
                storagePath = activity.getFilesDir() + "/eBooks";
            }
            File dir = new File(storagePath);
            if (!dir.exists()) {
                // mkdir creates only the last level, so it depends on the cache or files directory
                // already existing.
                dir.mkdir();
            }
            File file = new File(storagePath, fileName);
            if (!file.exists()) {
                try {
                    URL url = new URL(f_url[0]);
                    is = url.openStream();
                    FileOutputStream fos = null;
                    try {
                        // The bytes are read from the stream opened above; this connection
                        // supplies only the Content-Length, which is -1 when the server sends
                        // none.
                        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                        int fileLength = connection.getContentLength();
                        // download  file and get in local file system
                        if (connection != null) {
                            // Output stream to write file
                            fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            int bufferLength; //used to store a temporary size of the buffer
                            long total = 0;
                            if (is != null) {

                                while ((bufferLength = is.read(buffer)) > 0) {
                                    total += bufferLength;
                                    // With a known length the percentage is total*100/fileLength,
                                    // e.g. a 2048-byte file gives 50 after the first 1024-byte
                                    // read and 100 after the second. An unknown length reports 0
                                    // throughout, and Math.min keeps the value at 100 or below.
                                    int progress = fileLength > 0 ? (int) ((total * 100) / fileLength) : 0;
                                    publishProgress(Math.min(progress, 100));
                                    fos.write(buffer, 0, bufferLength);
                                }
                            }
                            if (fos != null) {// close file write stream
                                fos.close();
                            }
                        }
                    } catch (MalformedURLException mue) {
                        mue.printStackTrace();
                    } catch (IOException ioe) {
                        ioe.printStackTrace();
                        // Deleting the partial file makes the existence check below report failure
                        // instead of counting a truncated PDF as downloaded.
                        file.delete();
                    } finally {
                        try {
                            if (is != null) {
                                is.close();
                            }
                            if (fos != null) {
                                fos.close();
                            }
                        } catch (IOException ioe) {
                            // just going to ignore this one
                        }
                    }
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    try {
                        if (is != null) {
                            is.close();
                        }
                    } catch (IOException e) {
                        // just going to ignore this one
                    }
                }
                // Empty when the download failed: the file was never made or its part was removed.
                result = file.exists() ? "1" : "";
            } else {
                result = "0";
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            String uri_View = "http://ebook-library.example/api/api_ebook/Putdownloads/" + currentCustomTask.id;
            // A non-empty result means the file is on disk, whether fetched now or earlier, so the
            // download is reported to the server and the book is marked favourite in the database.
            if (!result.isEmpty()) {
                Post_service(uri_View);
                db.setfav(new eBook(currentCustomTask.id), "true");
            }

            // result is exactly "1", "0" or "", so contains works here as an equality check.
            if (result.contains("1")) {
                Toast.makeText(activity, "Download Complete", Toast.LENGTH_LONG).show();
                mBuilder.setContentText("Download Complete");
            } else if (result.contains("0")) {
                mBuilder.setContentText("File Already Exists, Download cancelled");
                Toast.makeText(activity, "File Already Exists", Toast.LENGTH_LONG).show();
            } else {
                mBuilder.setContentText("Download Failed");
                Toast.makeText(activity, "Download Failed", Toast.LENGTH_LONG).show();
            }
            // Removes the progress bar
            mBuilder.setProgress(0, 0, false);
            mNotifyManager.notify(id, mBuilder.build());
            // The icon returns in the open state whatever the result; after a failure, the next
            // click finds no file and resets the book to not downloaded.
            currentCustomTask.previewicon.setImageResource(android.R.drawable.ic_menu_search);
            currentCustomTask.previewicon.setVisibility(View.VISIBLE);
            // The finished task is removed and the flag cleared before checkAndExecuteTask is
            // called, so the next queued download can start.
            customTaskList.remove(currentCustomTask);
            isTaskRunning = false;
            checkAndExecuteTask();
        }
    }


}
