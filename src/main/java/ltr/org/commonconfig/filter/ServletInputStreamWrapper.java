/*
 * Servlet input stream that replays a byte array held in memory, so a request body that has
 * already been read into bytes can be handed out again as a fresh stream.
 */
package ltr.org.commonconfig.filter;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.servlet.ReadListener;
import javax.servlet.ServletInputStream;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ServletInputStreamWrapper extends ServletInputStream {

    public static final Logger log = LoggerFactory.getLogger(ServletInputStreamWrapper.class);
    private final InputStream inputStream;

    public ServletInputStreamWrapper(byte[] body) {
        this.inputStream = new ByteArrayInputStream(body);
    }

    
    public boolean isFinished() {
        try {
            // The stream is finished once no bytes remain, so an empty body counts as finished at
            // once. A failure is logged and reported as not finished.
            return inputStream.available() == 0;
        } catch (Exception e) {
            log.error("Error occurred :", e);
            return false;
        }
    }

    
    /**
     * The data is already in memory, so reads never block and the read listener passed below is
     * ignored.
     */
    public boolean isReady() {
        return true;
    }

    
    public void setReadListener(ReadListener listener) {

    }

    
    @Override
    public int read() throws IOException {
        return inputStream.read();
    }
}
