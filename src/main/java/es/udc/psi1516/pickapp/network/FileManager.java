/*
 * Downloads files through FileService and writes them under the app's external files directory.
 * Each download enqueues an asynchronous Retrofit call. On a successful status, an AsyncTask
 * streams the body to disk in the background and reports the result in onPostExecute. A failed
 * status or a network error reports false directly from the callback. downloadMedia and
 * downloadFile share writeResponseBodyToDisk and differ only in where the target name comes from
 * and in the listener type.
 */
package es.udc.psi1516.pickapp.network;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import es.udc.psi1516.pickapp.model.question.Media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FileManager {

    private static final String TAG = "FileManager";

    /**
     * Used only to resolve the external files directory for target paths.
     */
    private Context context;

    private FileService fileService;

    @Inject
    public FileManager(Context context, FileService fs){
        this.context = context;
        this.fileService = fs;
    }

    /**
     * Saves to media.getFile(), resolved under the external files directory. A network error or a
     * non-2xx status reports false. Otherwise the listener runs on the main thread after the write
     * attempt and reports whether the file was written.
     */
    public void downloadMedia(Media media, FileMediaListener listener){

        fileService.downloadFile(media.getUrl()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Server contacted and has file: " + media.getUrl());

                    // On Android, Retrofit callbacks run on the main thread, so the disk write is
                    // moved to a background thread.
                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), media.getFile());

                            Log.d(TAG, "File download was a success? " + writtenToDisk);

                            return writtenToDisk;
                        }

                        @Override
                        protected void onPostExecute(Boolean writtenToDisk) {
                            listener.onDownloadFinish(media, writtenToDisk);
                        }
                    }.execute();

                } else {
                    Log.d(TAG, "Server contact failed: " + media.getUrl());
                    // Sends a failed status through the same path as a network error. onFailure
                    // does not read the throwable, so null is accepted.
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "error");
                listener.onDownloadFinish(media, false);
            }
        });
    }

    /**
     * Same flow as downloadMedia, but it takes an explicit name relative to the external files
     * directory and a listener that gets only the success flag.
     */
    public void downloadFile(String url, String filePath, FileManagerListener listener){
        fileService.downloadFile(url).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    Log.d(TAG, "Server contacted and has file: " + url);

                    new AsyncTask<Void, Void, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... voids) {
                            boolean writtenToDisk = writeResponseBodyToDisk(response.body(), filePath);

                            Log.d(TAG, "File download was a success? " + writtenToDisk);

                            return writtenToDisk;
                        }

                        @Override
                        protected void onPostExecute(Boolean writtenToDisk) {
                            listener.onDownloadFinish(writtenToDisk);
                        }
                    }.execute();

                } else {
                    Log.d(TAG, "Server contact failed: " + url);
                    onFailure(call, null);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e(TAG, "error");
                listener.onDownloadFinish( false);
            }
        });
    }

    /**
     * Copies the body into the file, replacing any existing content. Returns true only if every
     * read, every write and the flush succeed; an IOException during the copy or while closing
     * gives false. fileSize comes from contentLength, which is -1 when unknown, and is used only
     * for logging.
     */
    private boolean writeResponseBodyToDisk(ResponseBody body, String filePath) {
        try {
            File file = new File(getFilePath(this.context, filePath));

            InputStream inputStream = null;
            OutputStream outputStream = null;

            try {
                byte[] fileReader = new byte[4096];

                long fileSize = body.contentLength();
                long fileSizeDownloaded = 0;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);

                while (true) {
                    // read returns -1 at end of stream and may fill less than the buffer, so only
                    // read bytes are written. For example, a 10000-byte body might arrive as 4096,
                    // 4096 and 1808 bytes.
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;

                    Log.d(TAG, "file download: " + fileSizeDownloaded + " of " + fileSize);
                }

                outputStream.flush();

                return true;
            } catch (IOException e) {
                return false;
            } finally {
                // The streams are closed even after an error; an IOException from close is caught
                // by the outer try and yields false.
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

    /**
     * No directories are created here, so any folder in fileName must already exist for
     * FileOutputStream to open it.
     */
    public static String getFilePath(Context context, String fileName){
        return context.getExternalFilesDir(null) + File.separator +  fileName;
    }

    /**
     * Prefixes "H" and the URL's hashCode to the text after the last '/'. For example,
     * "a/b/clip.mp3" becomes "H" + hash + "clip.mp3", and a negative hash gives "H-...". A URL
     * with no '/' keeps its whole text because lastIndexOf returns -1.
     */
    public static String getFileName(String url){
        return "H" + url.hashCode() + url.substring(url.lastIndexOf("/") + 1);
    }


    public interface FileMediaListener{
        void onDownloadFinish(Media media, boolean success);
    }

    public interface FileManagerListener{
        void onDownloadFinish(boolean success);
    }
}
