/*
 * Saves one file to Downloads through the activity, off the UI thread, then posts the boolean
 * outcome back to the UI thread for the callback. All inputs are fixed at construction, so each
 * task serves one request.
 */
package unnamed;

import java.io.IOException;

import pro.obleno.omessage.MainActivity;

// Copies the file on its own thread and answers whether it was saved on the UI thread; a failed
// copy answers false.
public final class SaveToDownloadsTask implements Runnable {
    public final MainActivity activity;
    public final String path;
    public final String name;
    public final String mime;
    public final MethodResult callback;

    public SaveToDownloadsTask(MainActivity activity, String path, String name, String mime, MethodResult callback) {
        this.activity = activity;
        this.path = path;
        this.name = name;
        this.mime = mime;
        this.callback = callback;
    }

    @Override
    public void run() {
        boolean saved;
        try {
            saved = activity.saveToDownloads(path, name, mime);
        } catch (IOException e) {
            saved = false;
        }
        // Posting through runOnUiThread keeps the callback off the worker thread. Only IOException
        // becomes false; any other exception escapes run, and then nothing is posted.
        activity.runOnUiThread(new UiResultTask(3, callback, saved));
    }
}
