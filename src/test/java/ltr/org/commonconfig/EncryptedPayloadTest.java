/*
 * Runs the whole application with request decryption and response encryption switched on, and
 * drives the echo endpoint through MockMvc. The test encrypts a JSON body with the same key and IV
 * settings the application reads, and sends it in an encryptedtext envelope. It then decrypts the
 * reply and compares it with what was sent. A second test checks that a body which is not valid
 * cipher text is refused.
 */
package ltr.org.commonconfig;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.json.JSONObject;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.extension.ExtendWith;
import org.skyscreamer.jsonassert.JSONAssert;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.test.system.CapturedOutput;
import org.springframework.boot.test.system.OutputCaptureExtension;
import org.springframework.http.MediaType;
import org.springframework.security.crypto.codec.Hex;
import org.springframework.test.web.servlet.MockMvc;

/**
 * These two properties switch on the envelope handling this test exercises. The key and IV come
 * from the normal test settings.
 */
@SpringBootTest(properties = { "ltr.decrypt.request=true", "ltr.encrypt.response=true" })
@AutoConfigureMockMvc
@ExtendWith(OutputCaptureExtension.class)
class EncryptedPayloadTest {

	@Autowired
	private MockMvc mvc;

	@Value("${ltr.encryption.key}")
	private String key;

	@Value("${ltr.encryption.iv}")
	private String iv;

	@Test
	void encryptedBodyBindsAndAnswerIsEncryptedEnvelope(CapturedOutput log) throws Exception {
		// The non-ASCII letter checks that UTF-8 survives both directions. It is also the marker
		// searched for in the captured log.
		String json = "{\"name\":\"Zoë\",\"age\":7}";
		String sent = Base64.getEncoder().encodeToString(aes(Cipher.ENCRYPT_MODE, json.getBytes(StandardCharsets.UTF_8)));
		String answer = mvc.perform(post("/e/api/echo").contentType(MediaType.APPLICATION_JSON)
				.content(new JSONObject().put("encryptedtext", sent).toString()))
				.andExpect(status().isOk()).andReturn().getResponse().getContentAsString(StandardCharsets.UTF_8);
		byte[] received = Base64.getDecoder().decode(new JSONObject(answer).getString("encryptedtext"));
		// This is a strict comparison: the same fields and values, with no extra fields allowed in
		// the reply.
		JSONAssert.assertEquals(json, new String(aes(Cipher.DECRYPT_MODE, received), StandardCharsets.UTF_8), true);
		// The captured output covers everything printed during the test, so any logging of the
		// decrypted body would contain the name.
		assertFalse(log.getAll().contains("Zoë"), "the plain payload reached the log");
	}

	@Test
	void bodyThatIsNotCipherTextIsBadRequest() throws Exception {
		// This is valid Base64 but not output of this key and IV, so decryption fails and the
		// application answers 400.
		mvc.perform(post("/e/api/echo").contentType(MediaType.APPLICATION_JSON)
				.content("{\"encryptedtext\":\"bm90IGNpcGhlcg==\"}"))
				.andExpect(status().isBadRequest());
	}

	// Mirrors EncryptDecryptUtil's transformation, hex key and hex IV, so the test can both
	// produce and read what the application does.
	private byte[] aes(int mode, byte[] input) throws Exception {
		Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
		cipher.init(mode, new SecretKeySpec(Hex.decode(key), "AES"), new IvParameterSpec(Hex.decode(iv)));
		return cipher.doFinal(input);
	}
}
