/*
 * Round-trips a string through Java serialization and jzlib compression in memory, then prints
 * what is read back. The writing chain puts an ObjectOutputStream over a ZOutputStream at level 9
 * over a byte array. The reading chain mirrors it with ZInputStream and ObjectInputStream over the
 * collected bytes.
 */
import com.jcraft.jzlib.ZInputStream;
import com.jcraft.jzlib.ZOutputStream;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class test_stream_deflate_inflate{
  public static void main(String[] arg){
    try{
      ByteArrayOutputStream bos=new ByteArrayOutputStream();
      ZOutputStream zos=new ZOutputStream(bos, 9);
      ObjectOutputStream oos=new ObjectOutputStream(zos);
      oos.writeObject("Hello World!");
      // Closing the compressing stream finishes the compressed data, so the byte array holds a
      // complete stream before it is read back.
      zos.close();

      ByteArrayInputStream bis=new ByteArrayInputStream(bos.toByteArray());
      ZInputStream zis=new ZInputStream(bis);
      ObjectInputStream ois=new ObjectInputStream(zis);
      System.out.println(ois.readObject());
    }
    catch(Exception e){
      // Any I/O, compression or deserialization failure only prints its stack trace.
      e.printStackTrace();
    }
  }
}
