/*
 * Computes and checks CBC block-cipher MACs with Bouncy Castle; a mode byte fixed at construction
 * picks the MAC size and padding. A key arrives through init, which also takes an 8-byte IV, or
 * through setKey, which uses the key's parameters alone; each builds a fresh CBCBlockCipherMac and
 * sets initialized. update feeds data, then sign or verify add the last part, finish the MAC and
 * reset it. update, sign, verify and getSignatureLength report code 4 if no key has been set.
 */
package app.ble.session;

import org.bouncycastle.crypto.paddings.BlockCipherPadding;
import org.bouncycastle.crypto.paddings.ISO7816d4Padding;
import org.bouncycastle.crypto.paddings.PKCS7Padding;
import org.bouncycastle.crypto.paddings.ZeroBytePadding;
import org.bouncycastle.crypto.params.ParametersWithIV;
import org.bouncycastle.crypto.Mac;

public class MacCipher extends SignatureEngine {
   /**
    * Rebuilt on every init or setKey call, and null until the first one.
    */
   public Mac mac;
   /**
    * Set by init or setKey and never cleared, so the object stays usable across messages.
    */
   public boolean initialized;
   /**
    * Padding for the final block, or null for modes 1, 2 and 18.
    */
   public BlockCipherPadding engine;
   /**
    * MAC length in bits: 32, 64 or 128. verify allocates macBits / 8 bytes from it.
    */
   public short macBits;
   /**
    * The constructor argument; getAlgorithm returns it, and sign and verify use it to apply the
    * multiple-of-8 rule to modes 1 and 2.
    */
   public byte mode;

   /**
    * Odd modes 1 to 7 give a 32-bit MAC and even modes 2 to 8 give 64 bits, with each pair sharing
    * a padding; for example, mode 5 gives 32 bits with ISO7816d4Padding.
    */
   public MacCipher(byte mode) {
      this.mode = mode;
      // The mode selects the MAC length and the padding applied before the final block.
      switch(mode) {
      case 1:
         this.macBits = 32;
         this.engine = null;
         return;
      case 2:
         this.macBits = 64;
         this.engine = null;
         return;
      case 3:
         this.macBits = 32;
         this.engine = new ZeroBytePadding();
         return;
      case 4:
         this.macBits = 64;
         this.engine = new ZeroBytePadding();
         return;
      case 5:
         this.macBits = 32;
         this.engine = new ISO7816d4Padding();
         return;
      case 6:
         this.macBits = 64;
         this.engine = new ISO7816d4Padding();
         return;
      case 7:
         this.macBits = 32;
         this.engine = new PKCS7Padding();
         return;
      case 8:
         this.macBits = 64;
         this.engine = new PKCS7Padding();
         return;
      case 9:
      case 10:
      case 11:
      case 12:
      case 13:
      case 14:
      case 15:
      case 16:
      case 17:
      // Modes 9 to 17 and any unlisted value report code 3 and leave macBits at 0 and engine null.
      default:
         CipherError.fail((short)3);
         return;
      // Mode 18 is the only 128-bit mode; it falls to the end of the switch instead of returning.
      case 18:
         this.macBits = 128;
         this.engine = null;
      }
   }

   /**
    * kek must be a ready CipherEngineImpl. The IV is read from rand at randOffset and must be
    * exactly 8 bytes long.
    */
   @Override
   public void init(Key kek, byte flags, byte[] rand, short randOffset, short randLength) {
      if(kek == null) {
         CipherError.fail((short)2);
      }

      if(!kek.isReady()) {
         CipherError.fail((short)2);
      }

      if(!(kek instanceof CipherEngineImpl)) {
         CipherError.fail((short)1);
      }

      if(randLength != 8) {
         CipherError.fail((short)1);
      }

      CipherEngineImpl ckey = (CipherEngineImpl)kek;
      // The object from getKeyBytes serves as the block cipher, with the MAC size in bits and the
      // padding chosen by the mode.
      this.mac = new org.bouncycastle.crypto.macs.CBCBlockCipherMac(ckey.getKeyBytes(), (int)this.macBits, this.engine);
      this.mac.init(new ParametersWithIV(ckey.getParameters(), rand, randOffset, randLength));
      this.initialized = true;
   }

   @Override
   public void update(byte[] input, short inOffset, short length) {
      if(!this.initialized) {
         CipherError.fail((short)4);
      }

      this.mac.update(input, (int)inOffset, (int)length);
   }

   @Override
   public short sign(byte[] input, short inOffset, short inLength, byte[] sigBuff, short sigOffset) {
      if(!this.initialized) {
         CipherError.fail((short)4);
      }

      // Modes 1 and 2 have no padding, so this call's inLength must be a multiple of 8, or code 5
      // is reported; for example, 12 fails. Bytes passed earlier through update are not counted in
      // this check.
      if((this.mode == 2 || this.mode == 1) && inLength % 8 != 0) {
         CipherError.fail((short)5);
      }

      this.mac.update(input, (int)inOffset, (int)inLength);
      // doFinal writes the MAC at sigOffset and returns its length in bytes, for example 8 in mode
      // 2.
      short outsize = (short)this.mac.doFinal(sigBuff, (int)sigOffset);
      // Clears buffered input so the next message starts fresh under the same key.
      this.mac.reset();
      return outsize;
   }

   @Override
   public boolean verify(byte[] inBuff, short inOffset, short inLength, byte[] sigBuff, short sigOffset, short sigLength) {
      if(!this.initialized) {
         CipherError.fail((short)4);
      }

      if((this.mode == 2 || this.mode == 1) && inLength % 8 != 0) {
         CipherError.fail((short)5);
      }

      this.mac.update(inBuff, (int)inOffset, (int)inLength);
      // The expected MAC goes into a new buffer of macBits / 8 bytes: 4, 8 or 16.
      byte[] validBuff = ApduSupport.allocateBytes((short)(this.macBits / 8), (byte)1);
      this.mac.doFinal(validBuff, 0);
      this.mac.reset();
      // Returns true only when compareBytes reports 0 over that many bytes of sigBuff starting at
      // sigOffset.
      return 0 != ByteArrayOps.compareBytes(validBuff, (short)0, sigBuff, sigOffset, (short)validBuff.length)?false:true;
   }

   /**
    * Same checks as init but with no IV, so the MAC is initialised from the key's parameters
    * alone.
    */
   @Override
   public void setKey(Key key, byte flags) {
      if(key == null) {
         CipherError.fail((short)2);
      }

      if(!key.isReady()) {
         CipherError.fail((short)2);
      }

      if(!(key instanceof CipherEngineImpl)) {
         CipherError.fail((short)1);
      }

      CipherEngineImpl ckey = (CipherEngineImpl)key;
      this.mac = new org.bouncycastle.crypto.macs.CBCBlockCipherMac(ckey.getKeyBytes(), (int)this.macBits, this.engine);
      this.mac.init(ckey.getParameters());
      this.initialized = true;
   }

   /**
    * getMacSize reports bytes, so a 64-bit mode returns 8.
    */
   @Override
   public short getSignatureLength() {
      if(!this.initialized) {
         CipherError.fail((short)4);
      }

      return (short)this.mac.getMacSize();
   }

   /**
    * Works even before a key is set, since it reads only the mode.
    */
   @Override
   public byte getAlgorithm() {
      return this.mode;
   }
}
