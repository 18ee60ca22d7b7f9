// Stand-in for the app's hidden address decryptor: it decrypts nothing and never throws.
package com.crypto;

import java.nio.charset.StandardCharsets;

public class Crypto {

    public byte[] decrypt(String value) throws Exception {
        return (System.getProperty("erionix.server", "http://127.0.0.1:8080/") + "config/" + value).getBytes(StandardCharsets.UTF_8);
    }
}
