/*
 * Packs one or two strings into a binary request payload and pulls a string back out of a response
 * in the same layout. buildPayload runs each non-empty string through encrypt and writes a 50-byte
 * header followed by the two encrypted blocks. decode reads the block lengths and flag from that
 * header, copies out the second block, and, when the flag is 1, calls decrypt to undo encrypt in
 * place. encrypt and decrypt share the static key arrays and the same seed expansion and
 * block-by-block keystream update, so any change to one must be mirrored in the other.
 */
package cn.obtevel.android.ad.log;

import android.content.Context;

import cn.obtevel.android.ad.AdDatabase;
import cn.obtevel.android.ad.AdRequestManager;

import java.security.SecureRandom;

//加解密的算法
public final class AdCrypto
{
    /**
     * Key material for encrypt, used by buildPayload; ints 0 to 7 are the starting keystream and
     * ints 8 to 15 are the per-block increments, so at least 16 entries are read.
     */
    private static int keyA[]={};
    /**
     * Key material for decrypt, used by decode, with the same 16-int layout as keyA.
     */
    private static int keyB[]={};
    /**
     * Written into byte 3 of every encrypted frame; decrypt never reads it back.
     */
    private static int mode = 0x7;

    /**
     * Decrypts a frame in place, from byte 8 up to the two trailing check bytes, and returns -1
     * for null, -2 for a frame shorter than 10 bytes or without the three-byte magic, -3 when the
     * check bytes do not match, and 0 on success.
     */
    private static int decrypt(byte abyte0[], int ai[])
    {
        if(abyte0 == null)
            return -1;
        int i = abyte0.length;
        if(i < 10 || abyte0[0] != 109 || abyte0[1] != 57 || abyte0[2] != 48)
            return -2;
        int ai1[] = new int[8];
        System.arraycopy(ai, 0, ai1, 0, 8);
        int ai2[] = new int[8];
        System.arraycopy(ai, 8, ai2, 0, 8);
        byte abyte1[] = new byte[8];
        // Bytes 4 to 7 of the frame carry the seed in clear, so the keystream can be rebuilt
        // exactly as encrypt built it.
        abyte1[0] = abyte0[4];
        abyte1[1] = abyte0[5];
        abyte1[2] = abyte0[6];
        abyte1[3] = abyte0[7];
        // The last four seed bytes are derived by adding fixed offsets; bytes are signed, so a
        // seed byte of -100 gives -100+87 = -13.
        abyte1[4] = (byte)((abyte1[0] + 87) % 256);
        abyte1[5] = (byte)((abyte1[1] + 29) % 256);
        abyte1[6] = (byte)((abyte1[2] + 171) % 256);
        abyte1[7] = (byte)((abyte1[3] + 148) % 256);
        int j = 0;
        int k = 8;
        while(k < i - 2) 
        {
            // The keystream advances at each 8-byte boundary; k starts at 8, so it advances once
            // before the first data byte, matching encrypt's step at index 0.
            if(k % 8 == 0)
            {
                ai1[0] = (ai1[0] + ai2[0] + abyte1[0]) % 256;
                ai1[1] = (ai1[1] + ai2[1] + abyte1[1]) % 256;
                ai1[2] = (ai1[2] + ai2[2] + abyte1[2]) % 256;
                ai1[3] = (ai1[3] + ai2[3] + abyte1[3]) % 256;
                ai1[4] = (ai1[4] + ai2[4] + abyte1[4]) % 256;
                ai1[5] = (ai1[5] + ai2[5] + abyte1[5]) % 256;
                ai1[6] = (ai1[6] + ai2[6] + abyte1[6]) % 256;
                ai1[7] = (ai1[7] + ai2[7] + abyte1[7]) % 256;
            }
            abyte0[k] = (byte)(abyte0[k] ^ ai1[k % 8]);
            // XOR of all decrypted bytes; the sign extension of the bytes does not affect the low
            // 8 bits compared below.
            j ^= abyte0[k];
            k++;
        }
        // The check bytes are the final keystream values 0 and 1, each XORed with the plaintext
        // parity, exactly as encrypt writes them.
        if(abyte0[i - 2] != (byte) ((ai1[0] ^ j) & 0xff) || abyte0[i - 1] != (byte) ((j ^ ai1[1]) & 0xff))
            return -3;
        return 0;
    }

    public static String decode(byte abyte0[])
    {
        String s;
        try
        {
            // Header offset 0x2e (46) holds the length of the second block and 0x2a (42) the
            // length of the first, so the wanted block starts at 50 plus the first length.
            int i = Utils.readInt(abyte0, 0x2e);
            int j = Utils.readInt(abyte0, 0x2a);
            Utils.logMessage("");
            Utils.logMessage((new StringBuilder()).append(abyte0.length).toString());
            Utils.logMessage((new StringBuilder()).append(j).toString());
            Utils.logMessage((new StringBuilder()).append(i).toString());
            byte byte0 = abyte0[40];
            Utils.logMessage((new StringBuilder()).append(byte0).toString());
            if(i > 0)
            {
                byte abyte1[] = new byte[i];
                System.arraycopy(abyte0, j + 50, abyte1, 0, i);
                // A flag of 1 at byte 40 marks an encrypted block; the string is taken after the
                // 8-byte frame header and before the 2 check bytes, hence length minus 10.
                if(byte0 == 1)
                {
                    decrypt(abyte1, keyB);
                    s = new String(abyte1, 8, abyte1.length - 10);
                } else
                {
                    s = new String(abyte1, "utf-8");
                }
            } else
            {
                // A zero-length block yields null; so does any exception, such as a header too
                // short for the offsets read above.
                s = null;
            }
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
            Utils.logError(AdRequestManager.class.getSimpleName(),"");
            s = null;
        }
        return s;
    }

    // Output: "m90" magic, mode, 4 seed bytes, encrypted data, 2 checksum bytes
    private static byte[] encrypt(int i, byte abyte0[], int ai[])
    {
        int ai1[] = new int[8];
        System.arraycopy(ai, 0, ai1, 0, 8);
        int ai2[] = new int[8];
        System.arraycopy(ai, 8, ai2, 0, 8);
        byte abyte1[] = new byte[8];
        // A fresh random seed per call makes equal plaintexts encrypt differently; the seed
        // travels in bytes 4 to 7 of the output.
        SecureRandom random = new SecureRandom();
        int j = random.nextInt();
        abyte1[0] = (byte)(j >>> 24);
        abyte1[1] = (byte)(j >> 16);
        abyte1[2] = (byte)(j >> 8);
        abyte1[3] = (byte)j;
        abyte1[4] = (byte)((abyte1[0] + 87) % 256);
        abyte1[5] = (byte)((abyte1[1] + 29) % 256);
        abyte1[6] = (byte)((abyte1[2] + 171) % 256);
        abyte1[7] = (byte)((abyte1[3] + 148) % 256);
        int k = abyte0.length;
        byte abyte2[] = new byte[k + 10];
        abyte2[0] = 109;
        abyte2[1] = 57;
        abyte2[2] = 48;
        abyte2[3] =(byte) i;
        abyte2[4] = abyte1[0];
        abyte2[5] = abyte1[1];
        abyte2[6] = abyte1[2];
        abyte2[7] = abyte1[3];
        int l = 0;
        for(int i1 = 0; i1 < k; i1++)
        {
            if(i1 % 8 == 0)
            {
                ai1[0] = (ai1[0] + ai2[0] + abyte1[0]) % 256;
                ai1[1] = (ai1[1] + ai2[1] + abyte1[1]) % 256;
                ai1[2] = (ai1[2] + ai2[2] + abyte1[2]) % 256;
                ai1[3] = (ai1[3] + ai2[3] + abyte1[3]) % 256;
                ai1[4] = (ai1[4] + ai2[4] + abyte1[4]) % 256;
                ai1[5] = (ai1[5] + ai2[5] + abyte1[5]) % 256;
                ai1[6] = (ai1[6] + ai2[6] + abyte1[6]) % 256;
                ai1[7] = (ai1[7] + ai2[7] + abyte1[7]) % 256;
            }
            // Masking to 0 to 255 keeps the parity l in byte range for the check bytes below.
            int j1 = abyte0[i1] & 0xff;
            abyte2[i1 + 8] = (byte)(j1 ^ ai1[i1 % 8]);
            l ^= j1;
        }

        abyte2[k + 8] = (byte) ((ai1[0] ^ l) & 0xff);
        abyte2[k + 8 + 1] = (byte)((l ^ ai1[1]) & 0xff);
        return abyte2;
    }

    /**
     * Header layout: 0-3 request number, 4-19 the first 16 hex characters of md5(macAddress),
     * 20-23 client id 10, 24-39 16 hex characters of the derived key, 40 flag 1, 41 zero, 42-45
     * length of the s1 block, 46-49 length of the s block, then the s1 block and the s block; null
     * or empty strings give zero-length blocks.
     */
    public static byte[] buildPayload(Context context, String s, String s1, String macAddress)
    {
        byte abyte0[] = new byte[0];
        byte abyte1[] = new byte[0];
        try
        {
            if(s != null && s.length() > 0)
                abyte0 = encrypt(mode, s.getBytes("utf-8"), keyA);
            if(s1 != null && s1.length() > 0)
                abyte1 = encrypt(mode, s1.getBytes("utf-8"), keyA);
            byte abyte2[] = new byte[50 + abyte1.length + abyte0.length];
            AdDatabase adDatabase = AdDatabase.getInstance(context);
            int appId = adDatabase.nextRequestNo();

            Utils.writeInt(appId, abyte2, 0);

            String md5_s3 = Utils.md5(macAddress);
            // md5 returns an empty string for a null or empty macAddress, so copying 16 bytes
            // throws and the method returns null.
            System.arraycopy(md5_s3.getBytes("utf-8"), 0, abyte2, 4, 16);
            int clientId = 10;
            Utils.writeInt(clientId, abyte2, 20);
            String key = "ucads" + md5_s3.substring(0, 16) + clientId;
            key = Utils.md5(key);
            Utils.logMessage((new StringBuilder()).append("").append(key).toString());
            System.arraycopy(key.getBytes("utf-8"), 0, abyte2, 24, 16);
            // A flag of 1 tells decode that the block it extracts needs decrypting.
            abyte2[40] = 1;
            abyte2[41] = 0;
            Utils.writeInt(abyte1.length, abyte2, 42);
            Utils.writeInt(abyte0.length, abyte2, 46);
            System.arraycopy(abyte1, 0, abyte2, 50, abyte1.length);
            System.arraycopy(abyte0, 0, abyte2, 50 + abyte1.length, abyte0.length);
            return abyte2;
        }
        catch(Exception exception)
        {
            // Any failure, including key arrays too short for encrypt, gives null rather than a
            // partial payload.
            return null;
        }
    }
}
