/*
 * Lombok-generated holder for one encrypted text string.
 */
package ltr.org.commonconfig.encryptdecrypt.data;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

@Data
@NoArgsConstructor
@AllArgsConstructor
public class DecryptInputData {
    private String encryptedtext;
}
