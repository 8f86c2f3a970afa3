package com.oblafen.securephone.network;

import com.oblafen.securephone.service.Logger;

import java.security.NoSuchAlgorithmException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import org.bouncycastle.crypto.CryptoException;
import org.bouncycastle.crypto.engines.BlowfishEngine;
import org.bouncycastle.crypto.paddings.PaddedBufferedBlockCipher;
import org.bouncycastle.crypto.params.KeyParameter;

/**
 *  Class for encrypting and decrypting data
 */
public class Crypt {

    private String mAlgorithm = "Blowfish";


    private int[] mKey = new int[] { 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };

    /**
     * Returns a new 21-byte array on every call. The cast keeps only the low 8 bits of each int,
     * so 300 would become 44.
     */
    public byte[] getKey(){

        byte[] lData = new byte[ mKey.length ];

        for( int i = 0; i < mKey.length; i++){
            lData[i] = (byte)mKey[i];

        }

        return lData;
    }



    /**
     * Encrypt message with cipher defined in mAlgorithm class var
     * @param pKey The key without padding applied
     * @param pData Data to be encrypted
     * @return encrypted data
     */
    public byte[] encryptData( byte[] pKey, byte[] pData){

        // Every failure ends in null rather than an exception, so callers must check the result. A
        // null pData already fails at the log line and also yields null.
        try {

            Logger.log("Data Length : " + pData.length);

            SecretKeySpec lSecretKeySpec = new SecretKeySpec(pKey, this.mAlgorithm);

            Cipher lCipher = Cipher.getInstance( this.mAlgorithm);

            lCipher.init(Cipher.ENCRYPT_MODE, lSecretKeySpec);


            pData = lCipher.doFinal(pData);

            Logger.log("Encrypted Data Length : " + pData.length);

            return pData;

        }catch (NoSuchAlgorithmException pE) {

            // This branch runs only when the JCE provider lacks the algorithm. It pads with the
            // Bouncy Castle default (PKCS7) over 8-byte Blowfish blocks.
            Logger.log("Blowfish not found in JSSE, using from lib");

            BlowfishEngine engine = new BlowfishEngine();

            PaddedBufferedBlockCipher cipher = new PaddedBufferedBlockCipher(engine);

            KeyParameter key = new KeyParameter(pKey);

            cipher.init(true,key);

            byte[] in = pData;

            // For encryption this size is exact. The input is rounded up to the next 8-byte block,
            // with a whole extra block when already aligned: 13 gives 16, 16 gives 24.
            byte[] out = new byte[cipher.getOutputSize(in.length)];


            int len1 = cipher.processBytes(in, 0, in.length, out, 0);
            try {
                // Writes the final padded block after the len1 bytes that processBytes already
                // produced.
                cipher.doFinal(out, len1);

                return out;
            } catch (CryptoException pE1) {
                // Falls through to return null.
                Logger.error("Error", pE1);
            }

        }
        catch ( Exception pE ){
            Logger.error("EXCEPTION: ", pE );
        }
        return null;
    }

    /**
     * Decrypt message with cipher defined in mAlgorithm class variable
     * @param pKey The key without pading applied
     * @param pData Data to be decrypted
     * @return decrypted data
     */
    public byte[] decryptData( byte[] pKey, byte[] pData){

        // There is no library fallback here, so every failure, including a missing algorithm,
        // returns null.
        try {
            Logger.log("Encrypted Data Length : " + pData.length);

            SecretKeySpec lSecretKeySpec = new SecretKeySpec(pKey, this.mAlgorithm);

            Cipher lCipher = Cipher.getInstance(this.mAlgorithm);

            lCipher.init(Cipher.DECRYPT_MODE, lSecretKeySpec);

            pData = lCipher.doFinal(pData);

            Logger.log("Data Length : " + pData.length);

            return pData;

        } catch ( Exception pE ) {

            Logger.error("EXCEPTION: ", pE);

        }

        return null;
    }

    /**
     * Small helper method to transform byte data to string
     * contains an - in between each byte value
     * @param pBytes Data which should be printed as string
     * @return string representation of byte array
     */
    private String toString(byte[] pBytes){

        byte lByte;

        StringBuffer lStringBuffer = new StringBuffer();

        for( int i = 0; i < pBytes.length; i++){

            lByte = pBytes[i];

            // Masking prints bytes unsigned, so {-1, 16} becomes "255-16". An empty array gives
            // "".
            lStringBuffer.append( ( lByte &  0xFF) );

            if( i+1 < pBytes.length){

                lStringBuffer.append( "-");
            }
        }

        return lStringBuffer.toString();
    }
}
