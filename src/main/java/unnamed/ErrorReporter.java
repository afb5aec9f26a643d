/*
 * One-method sink for the text of an error shown to the user.
 */
package unnamed;

// Takes an error's text for the user (also the barcode analyzer's error callback).
public interface ErrorReporter {
    void report(String message);
}
