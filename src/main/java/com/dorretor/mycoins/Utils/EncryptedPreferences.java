/*
 * Wraps one private SharedPreferences file and translates every read and write. A plain key is
 * encrypted with the fixed key IV to find its stored name, and a value is encrypted with a fresh
 * IV on each write and decrypted on read. Values are always stored as text, so getInt and
 * getBoolean parse the decrypted string. Changes to the file reach registered listeners with the
 * stored name decrypted back to the plain key. The AES key and key IV are derived once in the
 * constructor from the package name and password, so reading data back needs the same password in
 * the same app.
 */
package com.dorretor.mycoins.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * SharedPreferences whose keys and values are stored AES-encrypted with a key made from the
 * Builder's password. Keys use an IV fixed by the password, so the same key always maps to the
 * same stored name; values get a random IV in front of their cipher text.
 */
public class EncryptedPreferences {
    private static final String FILE_NAME = "encrypted_preferences";
    private final SharedPreferences preferences;
    private final SecretKeySpec secretKey;
    private final byte[] keyIv;
    /**
     * LinkedHashSet fires listeners in registration order, and a listener added twice is called
     * once.
     */
    private final Set<OnSharedPreferenceChangeListener> listeners = new LinkedHashSet<>();
    /**
     * Held in a field because SharedPreferences keeps only a weak reference to registered
     * listeners; a listener not held elsewhere could be collected and stop firing.
     */
    private final SharedPreferences.OnSharedPreferenceChangeListener changeListener =
            new SharedPreferences.OnSharedPreferenceChangeListener() {
                @Override
                public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
                    // A stored name that doesn't decrypt, such as one written outside this class,
                    // is passed on as a null key, and a null key stays null.
                    String plainKey = key != null ? decrypt(key) : null;
                    // Iterates over a copy, so a listener can unregister itself or others during
                    // the callback.
                    for (OnSharedPreferenceChangeListener listener : new LinkedHashSet<>(listeners))
                        listener.onSharedPreferenceChanged(EncryptedPreferences.this, plainKey);
                }
            };

    public interface OnSharedPreferenceChangeListener {
        void onSharedPreferenceChanged(EncryptedPreferences encryptedPreferences, String key);
    }

    private EncryptedPreferences(Context context, String password) {
        try {
            // The salt is the 32-byte SHA-256 of package name plus password. The same password
            // therefore gives the same key on every launch but a different key in another package.
            byte[] salt = MessageDigest.getInstance("SHA-256").digest((context.getPackageName() + password).getBytes(StandardCharsets.UTF_8));
            SecretKeyFactory factory = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1");
            // 1000 PBKDF2 rounds give a 256-bit AES key; this runs on every build(), on the
            // calling thread.
            byte[] key = factory.generateSecret(new PBEKeySpec(password.toCharArray(), salt, 1000, 256)).getEncoded();
            secretKey = new SecretKeySpec(key, "AES");
            // The key IV is the salt's first 16 bytes, the AES block size.
            keyIv = Arrays.copyOf(salt, 16);
        } catch (GeneralSecurityException e) {
            // Setup errors become unchecked, so build() throws instead of returning an unusable
            // instance.
            throw new IllegalStateException(e);
        }
        // One file name whatever the password: entries written under another password are never
        // found, because their encrypted names differ.
        preferences = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        preferences.registerOnSharedPreferenceChangeListener(changeListener);
    }

    private String encrypt(String plain, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, secretKey, new IvParameterSpec(iv));
            byte[] data = cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
            // Stored layout is 16 IV bytes followed by the cipher text. For example, a 5-byte
            // plain text pads to one 16-byte block, giving 32 bytes and 44 Base64 characters.
            byte[] out = new byte[iv.length + data.length];
            System.arraycopy(iv, 0, out, 0, iv.length);
            System.arraycopy(data, 0, out, iv.length, data.length);
            // NO_WRAP keeps the text on one line, and decrypt must use the same flags.
            return Base64.encodeToString(out, Base64.NO_WRAP | Base64.URL_SAFE);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private String decrypt(String stored) {
        try {
            byte[] in = Base64.decode(stored, Base64.NO_WRAP | Base64.URL_SAFE);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // Every stored string starts with its IV, whether the fixed key IV or a value's random
            // one, so this one routine decrypts both keys and values.
            cipher.init(Cipher.DECRYPT_MODE, secretKey, new IvParameterSpec(in, 0, 16));
            return new String(cipher.doFinal(in, 16, in.length - 16), StandardCharsets.UTF_8);
        } catch (GeneralSecurityException | IllegalArgumentException e) {
            // Text that fails to decode or decrypt yields null, which read treats as absent, so
            // the getters fall back to defValue.
            return null;
        }
    }

    private String encryptKey(String key) {
        // The same key and password always give the same stored name, which is what lets read and
        // remove find an entry.
        return encrypt(key, keyIv);
    }

    private String encryptValue(String value) {
        byte[] iv = new byte[16];
        // A fresh IV per write means writing the same value twice stores different text each time.
        new SecureRandom().nextBytes(iv);
        return encrypt(value, iv);
    }

    private String read(String key) {
        String stored = preferences.getString(encryptKey(key), null);
        return stored != null ? decrypt(stored) : null;
    }

    public String getString(String key, String defValue) {
        String value = read(key);
        return value != null ? value : defValue;
    }

    public int getInt(String key, int defValue) {
        String value = read(key);
        // Text stored through putString that isn't an integer makes Integer.parseInt throw
        // NumberFormatException here.
        return value != null ? Integer.parseInt(value) : defValue;
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = read(key);
        // Any text other than "true", ignoring case, reads as false.
        return value != null ? Boolean.parseBoolean(value) : defValue;
    }

    public Editor edit() {
        // Each call wraps a new platform editor, and its changes are only written once apply or
        // commit is called on that Editor.
        return new Editor(preferences.edit());
    }

    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.add(listener);
    }

    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        listeners.remove(listener);
    }

    public class Editor {
        private final SharedPreferences.Editor editor;

        private Editor(SharedPreferences.Editor editor) {
            this.editor = editor;
        }

        /**
         * A null value removes the key, as SharedPreferences does.
         */
        public Editor putString(String key, String value) {
            if (value == null) return remove(key);
            editor.putString(encryptKey(key), encryptValue(value));
            return this;
        }

        public Editor putInt(String key, int value) {
            // Ints are stored as decimal text, so after putInt("n", 42), getString("n", null)
            // returns "42".
            return putString(key, String.valueOf(value));
        }

        public Editor remove(String key) {
            // The key is encrypted first, so removal hits the same stored name that putString
            // wrote.
            editor.remove(encryptKey(key));
            return this;
        }

        /**
         * apply writes asynchronously and returns nothing; commit writes synchronously and returns
         * whether the write succeeded.
         */
        public void apply() {
            editor.apply();
        }

        public boolean commit() {
            return editor.commit();
        }
    }

    public static class Builder {
        private final Context context;
        private String password;
        private OnSharedPreferenceChangeListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder withEncryptionPassword(String password) {
            this.password = password;
            return this;
        }

        public Builder withOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
            this.listener = listener;
            return this;
        }

        /**
         * Key derivation and file registration both happen here, in the constructor.
         */
        public EncryptedPreferences build() {
            EncryptedPreferences prefs = new EncryptedPreferences(context, password);
            if (listener != null) prefs.registerOnSharedPreferenceChangeListener(listener);
            return prefs;
        }
    }
}
