/*
 * Holds service settings and cached notification data for the messaging service. loadSettings
 * reads plain preferences and decodes the stored token, which may be encrypted with an AES key
 * from the Android keystore that getOrCreateKey creates on first use. getData and saveData share
 * the static cache: the first read loads notify_data.json from the app's files directory, and
 * later reads return the cached object until saveData replaces it. getChatType reads a chat's type
 * from that data.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

import org.json.JSONObject;

import pro.obleno.omessage.MessagingService;

public abstract class NotificationStore {
    /**
     * Shared by getData and saveData. Volatile, so an object set by one thread is seen by readers
     * on others.
     */
    public static volatile JSONObject cache;

    /**
     * Looks up data.chats[chatId].type, using the chat id in decimal as the key. Returns an empty
     * string when the chats object or the entry is missing.
     */
    public static String getChatType(MessagingService service, long chatId) {
        JSONObject chat;
        JSONObject data = getData(service);
        JSONObject chats = data.optJSONObject("chats");
        if (chats != null && (chat = chats.optJSONObject(String.valueOf(chatId))) != null) {
            String type = chat.optString("type");
            if (type != null) {
                return type;
            }
        }
        return "";
    }

    /**
     * The keystore must be loaded before any lookup. An entry under the alias that is not a
     * SecretKey is treated as missing, and a new key is generated in its place.
     */
    public static SecretKey getOrCreateKey() throws IOException, InvalidAlgorithmParameterException, KeyStoreException, NoSuchAlgorithmException, NoSuchProviderException, UnrecoverableKeyException, CertificateException {
        KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
        keyStore.load(null);
        Key key = keyStore.getKey("omsg_token_key", null);
        SecretKey secretKey = key instanceof SecretKey ? (SecretKey) key : null;
        if (secretKey != null) {
            return secretKey;
        }
        KeyGenerator keyGenerator = KeyGenerator.getInstance("AES", "AndroidKeyStore");
        // The key is AES-256 for GCM with no padding and is stored
        // under the same alias that is read above.
        keyGenerator.init(new KeyGenParameterSpec.Builder("omsg_token_key", KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT).setBlockModes("GCM").setEncryptionPaddings("NoPadding").setKeySize(256).build());
        return keyGenerator.generateKey();
    }

    /**
     * Missing or null strings become empty. The token stays empty when its prefix is unknown or
     * when decryption fails for any reason.
     */
    public static ServiceSettings loadSettings(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("omsg_service", Context.MODE_PRIVATE);
        String server = sharedPreferences.getString("server", "");
        if (server == null) {
            server = "";
        }
        String storedToken = sharedPreferences.getString("token", "");
        if (storedToken == null) {
            storedToken = "";
        }
        String token = "";
        // "p0:" prefixes a plain token, "k1:" one encrypted with the keystore key, its IV in the first 12 bytes.
        if (storedToken.length() != 0) {
            if (StringSearch.startsWith(storedToken, "p0:", false)) {
                // Both prefixes are three characters long, so substring(3) leaves the payload.
                token = storedToken.substring(3);
            } else if (StringSearch.startsWith(storedToken, "k1:", false)) {
                try {
                    byte[] encrypted = Base64.decode(storedToken.substring(3), Base64.NO_WRAP);
                    Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
                    // The tag is 128 bits and the IV is the first 12 decoded bytes.
                    cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(128, encrypted, 0, 12));
                    // Everything after the 12-byte IV is ciphertext followed by the GCM tag, and
                    // doFinal checks the tag before returning.
                    byte[] decrypted = cipher.doFinal(encrypted, 12, encrypted.length - 12);
                    token = new String(decrypted, CharsetConstants.DEFAULT_CHARSET);
                } catch (Exception unused) {
                }
            }
        }
        // userId defaults to 0, and enabled, preview and sound all default to true.
        long userId = sharedPreferences.getLong("userId", 0L);
        boolean enabled = sharedPreferences.getBoolean("enabled", true);
        return new ServiceSettings(server, token, userId, enabled, sharedPreferences.getBoolean("preview", true), sharedPreferences.getBoolean("sound", true));
    }

    /**
     * A missing file, a read error or invalid JSON all give an empty object. That object is cached
     * too, so the file is not read again in this process until saveData replaces the cache.
     */
    public static JSONObject getData(MessagingService messagingService) {
        JSONObject data = cache;
        if (data != null) {
            return data;
        }
        try {
            data = new JSONObject(TextFiles.readText(new File(messagingService.getFilesDir(), "notify_data.json")));
        } catch (Exception unused) {
            data = new JSONObject();
        }
        cache = data;
        return data;
    }

    public static void saveData(MessagingService messagingService, JSONObject data) {
        // The cache is updated before writing, so later getData calls return the new data even
        // when the write fails. Write errors are swallowed.
        cache = data;
        try {
            File file = new File(messagingService.getFilesDir(), "notify_data.json");
            String text = data.toString();
            Charset charset = CharsetConstants.DEFAULT_CHARSET;
            FileOutputStream outputStream = new FileOutputStream(file);
            try {
                TextFiles.writeText(outputStream, text, charset);
            } catch (Throwable error) {
                // Closes the stream and keeps any close failure alongside the original error
                // before rethrowing it.
                CloseableUtil.closeFinally(outputStream, error);
                throw error;
            }
            outputStream.close();
        } catch (Exception unused) {
        }
    }
}
