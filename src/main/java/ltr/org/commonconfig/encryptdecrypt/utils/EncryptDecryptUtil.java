/*
 * Turns JSON envelopes into plain text and back. decryptPayload reads Base64 cipher text from the
 * encryptedtext field, and encryptPayload wraps new cipher text in a DecryptInputData envelope.
 * setKeyVariables must run before either one, because both build their Cipher from the key and IV
 * fields it fills.
 */
package ltr.org.commonconfig.encryptdecrypt.utils;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import ltr.org.commonconfig.encryptdecrypt.data.DecryptInputData;

import org.json.JSONObject;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.stereotype.Component;

/**
 * AES/CBC/PKCS5Padding payload encryption; the wire envelope is DecryptInputData, the cipher text
 * Base64. The key (16, 24 or 32 bytes) and the 16-byte IV are given in hex by the settings.
 */
@Component
public class EncryptDecryptUtil {

	private static final String TRANSFORMATION = "AES/CBC/PKCS5Padding";

	@Value("${ltr.encryption.key:}")
	private String keyHex;

	@Value("${ltr.encryption.iv:}")
	private String ivHex;

	/**
	 * This stays null until setKeyVariables runs, and every call to cipher depends on it.
	 */
	private SecretKeySpec secretKey;

	private IvParameterSpec iv;

	public void setKeyVariables() {
		secretKey = new SecretKeySpec(Hex.decode(keyHex), "AES");
		iv = new IvParameterSpec(Hex.decode(ivHex));
	}

	public String decryptPayload(JSONObject payload) throws GeneralSecurityException {
		// A missing field makes getString throw JSONException, and invalid Base64 throws
		// IllegalArgumentException. A wrong key or damaged cipher text fails inside doFinal,
		// usually with a padding error.
		byte[] encrypted = Base64.getDecoder().decode(payload.getString("encryptedtext"));
		return new String(cipher(Cipher.DECRYPT_MODE).doFinal(encrypted), StandardCharsets.UTF_8);
	}

	public JSONObject encryptPayload(String plainText) throws GeneralSecurityException {
		byte[] encrypted = cipher(Cipher.ENCRYPT_MODE).doFinal(plainText.getBytes(StandardCharsets.UTF_8));
		// JSONObject(bean) builds its keys from the envelope's getters, so the field name in the
		// output comes from DecryptInputData.
		return new JSONObject(new DecryptInputData(Base64.getEncoder().encodeToString(encrypted)));
	}

	/**
	 * A fresh Cipher is built on every call because Cipher instances hold state between calls and
	 * are not thread-safe.
	 */
	private Cipher cipher(int mode) throws GeneralSecurityException {
		Cipher cipher = Cipher.getInstance(TRANSFORMATION);
		cipher.init(mode, secretKey, iv);
		return cipher;
	}
}
