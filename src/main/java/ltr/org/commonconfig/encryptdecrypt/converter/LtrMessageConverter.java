/*
 * Converts JSON HTTP bodies for every class. On read it either binds the body directly or first
 * decrypts a JSON envelope through EncryptDecryptUtil, depending on ltr.decrypt.request. On write
 * it serializes with a fresh mapper that writes dates as text. When ltr.encrypt.response is set,
 * it wraps the output through encryptPayload, except for responses that look like Swagger data.
 * Key setup on EncryptDecryptUtil runs before each decrypt and encrypt.
 */
package ltr.org.commonconfig.encryptdecrypt.converter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.fasterxml.jackson.datatype.jsr310.JavaTimeModule;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.List;

import ltr.org.commonconfig.encryptdecrypt.utils.EncryptDecryptUtil;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.http.HttpInputMessage;
import org.springframework.http.HttpOutputMessage;
import org.springframework.http.MediaType;
import org.springframework.http.converter.AbstractHttpMessageConverter;
import org.springframework.http.converter.HttpMessageNotReadableException;
import org.springframework.http.converter.HttpMessageNotWritableException;
import org.springframework.lang.Nullable;
import org.springframework.stereotype.Component;
import org.springframework.util.Assert;

@Component
public class LtrMessageConverter extends AbstractHttpMessageConverter<Object> {
    private static final Logger log = LoggerFactory.getLogger(LtrMessageConverter.class);
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
    /**
     * Matches suffix types such as application/vnd.example+json.
     */
    private static final MediaType APPLICATION_PLUS_JSON = new MediaType("application", "*+json");
    @Autowired
    private ObjectMapper objectMapper;
    @Autowired
    EncryptDecryptUtil encryptDecryptUtil;
    /**
     * Both flags default to false, so without configuration the converter reads and writes plain
     * JSON.
     */
    @Value("${ltr.decrypt.request:false}")
    private boolean decryptRequest;
    @Value("${ltr.encrypt.response:false}")
    private boolean encryptResponse;

    public LtrMessageConverter() {
        super(MediaType.APPLICATION_JSON_UTF8, new MediaType("application", "*+json", DEFAULT_CHARSET));
    }

    @Override
    protected boolean supports(Class<?> clazz) {
        // Accepting every class means whether this converter is chosen depends only on the media
        // type.
        return true;
    }

    @Override
    protected Object readInternal(Class<?> clazz, HttpInputMessage inputMessage) throws IOException, HttpMessageNotReadableException {
       log.info("decryptRequest-------------------------:{}",decryptRequest);
        if (decryptRequest) {

            String decryptedMessage = null;
            // This local mapper hides the injected field, so decrypted bodies are bound with only
            // JavaTimeModule and none of the injected mapper's settings.
            ObjectMapper objectMapper = new ObjectMapper();
            objectMapper.registerModule(new JavaTimeModule());
            try {
                log.debug("Encrypted Request Method:------------{}", inputMessage.getHeaders().getAccessControlRequestMethod());
                log.debug("Encrypted Request Body :------------{}", inputMessage.getBody());
                // The whole body stream is consumed here, so it cannot be read again later.
                String encryptedText=new String(inputMessage.getBody().readAllBytes(), StandardCharsets.UTF_8);
                log.debug("Encrypted Request:------------{}", encryptedText);
                encryptDecryptUtil.setKeyVariables();
                // The body must be a JSON object; anything else throws and is turned into
                // HttpMessageNotReadableException below.
                JSONObject jsonObj = new JSONObject(encryptedText);
                    decryptedMessage = encryptDecryptUtil
                            .decryptPayload(jsonObj);
                log.info("decrypted Message in Converter");
            } catch (Exception e) {
                log.error("Exception occured :", e);
                throw new HttpMessageNotReadableException("Unable to decrypt request body", e, inputMessage);
            }
            // A null result from decryptPayload is rejected the same way as an exception.
            if (decryptedMessage == null)
                throw new HttpMessageNotReadableException("Unable to decrypt request body", inputMessage);
            return objectMapper.readValue(decryptedMessage, clazz);
            }
        // The plain path streams the body straight into the injected mapper.
        return this.objectMapper.readValue(inputMessage.getBody(), clazz);
    }

    private Charset getContentTypeCharset(@Nullable MediaType contentType) {
        if (contentType != null) {
            Charset charset = contentType.getCharset();
            if (charset != null) {
                return charset;
            }

            if (contentType.isCompatibleWith(MediaType.APPLICATION_JSON) || contentType.isCompatibleWith(APPLICATION_PLUS_JSON)) {
                return StandardCharsets.UTF_8;
            }
        }
        Charset charset = getDefaultCharset();
        Assert.state(charset != null, "No default charset");
        return charset;

    }

    @Override
    protected void writeInternal(Object obj, HttpOutputMessage outputMessage) throws IOException, HttpMessageNotWritableException {
        log.info("Write Object------------------");
        boolean isSwaggerRequest = false;
        // Disabling timestamp output makes java.time values serialize as ISO-8601 text instead of
        // numeric arrays.
        ObjectMapper objectMapperWrite = new ObjectMapper();
        objectMapperWrite.registerModule(new JavaTimeModule());
        objectMapperWrite.disable(SerializationFeature.WRITE_DATES_AS_TIMESTAMPS);
        // Serialization runs before the Swagger check because that check also searches the JSON
        // text.
        String output = objectMapperWrite.writeValueAsString(obj);
         log.debug("encryptResponse-------------------------:{}",encryptResponse);
        // Any response whose JSON contains the lowercase text "swagger" counts as Swagger data, so
        // a payload like {"name":"swagger-demo"} would be sent unencrypted.
        if (obj != null && (obj.toString().contains("UiConfiguration") || obj.toString().contains("SecurityConfiguration") || obj.toString().contains("SwaggerResource") || output.contains("swagger")))
            isSwaggerRequest = true;
        log.debug("isSwaggerRequest-------------------------:{}",isSwaggerRequest);
if(encryptResponse && !isSwaggerRequest){
        log.info("Inside writeInternal encrypting output");
        try{
            encryptDecryptUtil.setKeyVariables();
            // The encrypted envelope is the JSONObject's string form, written as UTF-8.
            JSONObject jsonObj = encryptDecryptUtil.encryptPayload(output);
            outputMessage.getBody().write(jsonObj.toString().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            log.error("Exception Occurred while writing internal", e);
            // Failures here are rethrown as a plain RuntimeException rather than
            // HttpMessageNotWritableException.
            throw new RuntimeException(e);
        }
    }else{
            // Plain output is always written as UTF-8, whatever charset was negotiated.
            outputMessage.getBody().write(output.getBytes(StandardCharsets.UTF_8));
        }
    }
 @Override
    public List<MediaType> getSupportedMediaTypes(Class<?> clazz) {
        return super.getSupportedMediaTypes(clazz);
    }
}
