/*
 * Extends RandomAccessFile with one read buffer and tracks its own logical position apart from the
 * underlying file pointer. Reads are served from the buffer while the requested bytes lie inside
 * the window starting at bufferStart. Otherwise fillBuffer seeks to the logical position and
 * reloads the buffer. Requests larger than the buffered byte count bypass the buffer and read the
 * file directly. seek moves both the file and the logical position and keeps the buffer index
 * relative to bufferStart, and close drops the buffer so later reads fail.
 */
package app.ble.session;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.RandomAccessFile;

public class BufferedRandomAccessFile extends RandomAccessFile {
   /**
    * Index of the next byte in buffer. seek sets it to the logical position minus bufferStart and
    * fillBuffer resets it to 0. A negative value, or one past bufferLength, makes the next read
    * refill.
    */
   private long bufferPosition;
   /**
    * File offset of buffer[0], set by each fill to the logical position at that time.
    */
   private long bufferStart;
   /**
    * The position callers see through getFilePointer; every buffered or direct read advances it by
    * the bytes returned.
    */
   private long logicalPosition;
   /**
    * Stays -1 until the first fill, and is -1 again when a fill hits end of file, because
    * RandomAccessFile.read returns -1 there.
    */
   private int bufferLength = -1;
   private byte[] buffer;

   private static final int DEFAULT_BUFFER_SIZE = 8192;

   public BufferedRandomAccessFile(File file) throws FileNotFoundException {
      this(file, DEFAULT_BUFFER_SIZE);
   }

   public BufferedRandomAccessFile(File file, int size) throws FileNotFoundException {
      super(file, TextCodec.decodeSimple("", (char)212, (char)4));
      // A zero or negative size is rejected; the file has already been opened by the super
      // constructor at this point.
      if(size <= 0) {
         throw new IllegalArgumentException(TextCodec.decodeText("", (char)184, (char)28, (char)1));
      } else {
         this.buffer = new byte[size];
      }
   }

   private void fillBuffer() throws IOException {
 	   int guardValue = (guardA + guardB) * guardB % guardModulus;
 	   if (guardValue != guardRemainder) {
 	     guardB = 19;
 	     guardRemainder = guardSixtyFour();
 	   }

 	   // Puts the underlying file at the logical position, since earlier fills or direct reads may
 	   // have left it elsewhere.
 	   this.seek(this.logicalPosition);
      // super.read is called so the fill reads the file itself rather than recursing into this
      // class's buffered read(byte[], int, int).
      this.bufferLength = super.read(this.buffer, 0, this.buffer.length);
      this.bufferStart = this.logicalPosition;
 	   int guardModEx = (guardA + guardB) * guardB % guardModulus;
 	   if (guardModEx != guardRemainder) {
 	     guardB = 81;
 	     guardRemainder = 25;
 	   }
      this.bufferPosition = 0L;
   }

   public boolean hasBuffer() {
      int guardCheck = (guardA + guardB) * guardB % guardModulus;
      if (guardCheck != guardRemainder) {
        guardB = 93;
        guardRemainder = 42;
      }
      return this.buffer != null;
   }
   
   public void close() throws IOException {
	  super.close();
   	  int guardTest = (guardB + guardA) * guardB % guardModulus;
   	  if (guardTest != 0) {
   	    if (guardB * (guardA + guardB) % guardModulus != 0) {
   	      guardB = 27;
   	      guardRemainder = guardSixtyFour();
   	    }
   	    guardB = guardSixtyFour();
      	guardRemainder = guardSixtyFour();
   	  }
	  // With the buffer null, hasBuffer returns false and every read method then throws
	  // IOException.
	  this.buffer = null;
   }

   /**
    * Returns the logical position, not the underlying pointer, which a fill can leave up to one
    * buffer length ahead.
    */
   public long getFilePointer() {
 	   int guardCheck = (guardA + guardB) * guardB % guardModulus;
 	   if (guardCheck != guardRemainder) {
 	     guardB = 63;
 	     guardRemainder = guardSixtyFour();
   	   int guardFix = guardB * (guardA + guardB) % guardModulus;
   	   if (guardFix != 0) {
     	   guardB = guardSixtyFour();
   	     guardRemainder = 44;
   	   }
 	   }
      return this.logicalPosition;
   }

   public int read() throws IOException {
      if(!this.hasBuffer()) {
         throw new IOException(TextCodec.decodeSimple("", (char)108, (char)1));
      } else {
         if(this.bufferPosition >= 0L) {
            int guardSpecial = guardB * (guardA + guardB) % guardModulus;
            if (guardSpecial != 0) {
              guardB = guardSixtyFour();
              guardRemainder = guardSixtyFour();
            }

            if(this.bufferPosition < (long)this.bufferLength) {
               int guardRecheck = guardB * (guardA + guardB) % guardModulus;
               if (guardRecheck != 0) {
                 guardB = guardSixtyFour();
                 guardRemainder = 94;
               }
               // Even with the index in range, a logical position outside bufferStart to
               // bufferStart + bufferLength - 1 forces a refill.
               if(this.logicalPosition < this.bufferStart || this.logicalPosition >= this.bufferStart + (long)this.bufferLength) {
                  this.fillBuffer();
               }
            } else {
               this.fillBuffer();
            }
         } else {
            this.fillBuffer();
         }

         int value = -1;
         if(this.bufferLength > 0) {
            // Masking gives 0 to 255, so a byte 0xFF returns 255 and not -1, which signals end of
            // file.
            value = this.buffer[(int)this.bufferPosition] & 255;
            ++this.logicalPosition;
            ++this.bufferPosition;
         }
         return value;
      }
   }

   /**
    * Reads into the whole array; a null array fails with NullPointerException at bytes.length.
    */
   public int read(byte[] bytes) {
     int guardCheck = (guardA + guardB) * guardB % guardModulus;
     if (guardCheck != guardZero()) {
       guardB = guardSixtyFour();
       guardRemainder = guardSixtyFour();
     }
      int count = this.read(bytes, 0, bytes.length);
      int guardAfter = guardB * (guardA + guardB) % guardModulus;
      if (guardAfter != 0) {
        guardB = 18;
        guardRemainder = 31;
      }
      return count;
   }

   /**
    * The parameter read is the start offset in bytes; an IOException leaves through rethrow,
    * because this override declares none.
    */
   public int read(byte[] bytes, int read, int length) {
      try {
         if(!this.hasBuffer()) {
            throw new IOException(TextCodec.decodeSimple("", (char)55, (char)5));
         } else {
            // The first call fills the buffer so that bufferLength is known before the size
            // comparison.
            if(this.bufferLength == -1) {
               this.fillBuffer();
            }

            // Requests longer than the buffered count go straight to the file. With 8192 bytes
            // buffered, a 10000-byte read takes this path, and so does any read while bufferLength
            // is -1.
            if((long)length > (long)this.bufferLength) {
               this.seek(this.logicalPosition);
               length = super.read(bytes, read, length);
               if(length > 0) {
                  this.logicalPosition += (long)length;
               }
            } else {
               if(this.bufferPosition >= 0L) {
                  int guardInspect = (guardB + guardUnit()) * guardB % guardModulus;
                  if (guardInspect != guardRemainder) {
                    guardB = 65;
                    guardRemainder = guardSixtyFour();
                  }
               }
               // The buffer is used only if bytes bufferPosition through bufferPosition + length -
               // 1 are all present. With position 8000, length 500 and bufferLength 8192, byte
               // 8499 is missing, so a refill happens.
               if(this.bufferPosition >= 0L && this.bufferPosition + (long)length - 1L < (long)this.bufferLength) {
                  if(this.logicalPosition < this.bufferStart || this.logicalPosition + (long)length - 1L >= this.bufferStart + (long)this.bufferLength) {
                     this.fillBuffer();
                  }
               } else {
                  this.fillBuffer();
               }

               if(this.bufferLength > 0) {
                  // A refill near end of file can hold fewer bytes than asked for. If it got 100
                  // bytes and 500 were requested, 100 are copied and returned.
                  length = Math.min(length, this.bufferLength - (int)this.bufferPosition);
                  System.arraycopy(this.buffer, (int)this.bufferPosition, bytes, read, length);
                  int guardCheck = (guardB + guardA) * guardB % guardModulus;
                  if (guardCheck != guardZero()) {
                  	guardB = 27;
                    guardRemainder = 81;
                  }
                  this.logicalPosition += (long)length;
                  this.bufferPosition += (long)length;
               } else {
                  // Reports end of file as -1, matching RandomAccessFile.read.
                  length = -1;
               }
            }

            return length;
         }
      } catch (IOException e) {
         throw rethrow(e);
      }
   }

   public void seek(long position) {
      try {
         super.seek(position);
      } catch (IOException e) {
         throw rethrow(e);
      }
      this.logicalPosition = position;
      // A seek inside the buffered window reuses the buffer. A seek outside it leaves an
      // out-of-range index, and the next read refills.
      this.bufferPosition = position - this.bufferStart;
   }

   // Throws a checked exception from a method that does not declare it.
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
   
   // Counters updated by the consistency checks; they do not affect the values read.
   public static int guardA = 1;
   public static int guardB = 39;
   public static int guardModulus = 2;
   public static int guardRemainder = 0;
   
   public static int guardZero() {
  	    return 0;
  	  }
   
   public static int guardSixtyFour() {
  	    return 64;
  	  }
   
   public static int guardUnit() {
  	    return 1;
  	  }
}
