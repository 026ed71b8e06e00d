/*
 * Decodes a reply payload into connection and user settings stored as public Strings, followed by
 * a list of account records. After JCNV's own decoding, an error code of 0x7F turns the rest of
 * the payload into an error message. Otherwise fixed-width fields are read in order from the
 * shared cursor. Each account record is then decoded by its own JCNV7FF220_ACCOUNT and appended to
 * accountList.
 */
package com.lorvidor.Protocol.CNV;

import com.lorvidor.Protocol.Base.ByteUtils;
import com.lorvidor.Protocol.Core.JCNV;

import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;

public class JCNV7FF220 extends JCNV {
    public String MAIN_IP;
    public String BACKUP_IP;
    public String ConMode;
    public String NetPort;
    public String AutoPort;
    public String DateTime;
    public String UserType;
    public String SocialSecurityNumber;
    public String HTS_Name;
    public String HTS_Password;
    public String UserLevel;
    public String AttachingBranch;
    public String Branch;
    public String MyNeyLastConnectTime;
    public String MaximumConnection;
    public String CurrentConnection;
    public String AgencyNumber;
    public String DepartmentNumber;
    public String OTPStatus;
    public String OTPIndex;
    public String OTPPassword;
    public String LastVersion;
    public String AcceptedVersion;
    public String AccountCounter;

    /**
     * decoding only appends to this list, so decoding the same instance twice keeps the earlier
     * accounts.
     */
    public ArrayList<JCNV7FF220_ACCOUNT> accountList; //JCNV7FF220_ACCOUNT 리스트




    public JCNV7FF220()
    {

        accountList = new ArrayList<JCNV7FF220_ACCOUNT>();
    }


    @Override
    public void decoding(byte[] data) {
        super.decoding(data);

       // getValue must return a Byte for this cast to work. On 0x7F, every byte from cursor to the
       // end is decoded as text in PacketStringEncoding.
       if ((byte)errorCode.getValue() == 0x7F)
       {
           byte[] temp = ByteUtils.subbytes(data, (int)cursor, data.length);
           try {
               errorMessage = new String(temp,  PacketStringEncoding);
           } catch (UnsupportedEncodingException e) {
               e.printStackTrace();
           }
       }
        else
       {
           try {
               // Fields are read back to back: each takes its width from cursor, and cursor then
               // advances by that width, 222 bytes in all. Text is decoded with
               // PacketStringEncoding and trimmed of padding.
               MAIN_IP = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+15), PacketStringEncoding).trim();
               cursor+=15;

               BACKUP_IP = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+15), PacketStringEncoding).trim();
               cursor+=15;

               ConMode = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+3), PacketStringEncoding).trim();
               cursor+=3;

               // Ports are 4-byte integers read big-endian, ByteBuffer's default order, and kept
               // as decimal text. For example, bytes 00 00 1F 90 give "8080".
               NetPort = ""+ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+4)).getInt();
               cursor+=4;

               AutoPort = ""+ByteBuffer.wrap(ByteUtils.subbytes(data, (int)cursor, (int)cursor+4)).getInt();
               cursor+=4;

               DateTime = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+14), PacketStringEncoding).trim();
               cursor+=14;

               UserType = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+1), PacketStringEncoding).trim();
               cursor+=1;

               SocialSecurityNumber = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+20), PacketStringEncoding).trim();
               cursor+=20;

               HTS_Name = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+40), PacketStringEncoding).trim();
               cursor+=40;

               HTS_Password = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+26), PacketStringEncoding).trim();
               cursor+=26;

               UserLevel = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+2), PacketStringEncoding).trim();
               cursor+=2;

               AttachingBranch = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+3), PacketStringEncoding).trim();
               cursor+=3;

               Branch = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+2), PacketStringEncoding).trim();
               cursor+=2;

               MyNeyLastConnectTime = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+19), PacketStringEncoding).trim();
               cursor+=19;

               MaximumConnection = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+4), PacketStringEncoding).trim();
               cursor+=4;

               CurrentConnection = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+4), PacketStringEncoding).trim();
               cursor+=4;

               AgencyNumber = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+3), PacketStringEncoding).trim();
               cursor+=3;

               DepartmentNumber = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+3), PacketStringEncoding).trim();
               cursor+=3;

               OTPStatus = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+1), PacketStringEncoding).trim();
               cursor+=1;

               OTPIndex = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+2), PacketStringEncoding).trim();
               cursor+=2;

               OTPPassword = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+13), PacketStringEncoding).trim();
               cursor+=13;

               LastVersion = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+10), PacketStringEncoding).trim();
               cursor+=10;

               AcceptedVersion = new String(ByteUtils.subbytes(data , (int)cursor, (int)cursor+10), PacketStringEncoding).trim();
               cursor+=10;

               AccountCounter = new String(ByteUtils.subbytes(data, (int)cursor, (int)cursor+4), PacketStringEncoding).trim();
               cursor+=4;

               // A non-numeric count throws NumberFormatException, which the catch below does not
               // handle.
               int accountCounter = Integer.parseInt(AccountCounter);
               int i=0;
               while (i<accountCounter)
               {
                   JCNV7FF220_ACCOUNT account = new JCNV7FF220_ACCOUNT();
                   long recordSize = (long)account.accumulateSize;
                   // Records sit back to back, accumulateSize bytes each, and the check is done in
                   // long so it cannot wrap. For example, with cursor 300, size 50, count 3 and
                   // length 420, the records end at 350 and 400. The third would end at 450, so
                   // only two are kept.
                   if (recordSize <= 0 || (long)cursor + recordSize * (i + 1) > data.length)
                   {
                       break;
                   }
                   // Offsets come from i, so cursor itself is not moved past the records.
                   account.decoding(ByteUtils.subbytes(data , (int)cursor+ i * (int)account.accumulateSize , (int)cursor+(int)account.accumulateSize*(i+1)));
                   accountList.add(account);
                   i++;
               }
           } catch (UnsupportedEncodingException e) {
               // Fields not yet reached keep their previous values, which are null on a fresh
               // instance.
               e.printStackTrace();
           }
        }
    }

    @Override
    public byte[] build() {
        return null;
    }
}
