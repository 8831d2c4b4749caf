/*
 * Builds credentials of flavour AUTH_VWARE in two modes. At first, and after each refresh, it
 * sends the user name with a timestamp and window, plus a verifier holding a salted, XOR-masked
 * password. Once validate has read a reply, it switches to nickname mode and sends only the
 * nickname and the words the server returned. credlen and verflen track each part's byte length
 * for the active mode, and length adds the four header words to them.
 */
package sco.sunrpc;

import java.io.IOException;
import java.security.SecureRandom;

/**
 * VWare authentication
 */
class AuthVWare implements Auth {

  private static final int AVN_FULLNAME       = 0;
  private static final int AVN_NICKNAME       = 1;
  private static final int AVN_ENCRYPFULLNAME = 4;
  private static final int PRIVATE_KEY_LEN    = 24;

  private static final SecureRandom RANDOM = new SecureRandom();

  private byte[]     marshalled_auth;
  private byte[]     encrypted_pwd;
  private xdrInteger encrypted_pwd_length;
  private int        padded_pwd_length;

  private xdrInteger retlen;
  private xdrInteger time_sec;
  private xdrInteger time_usec;
  private xdrString  username;
  private xdrString  password;
  private xdrInteger namekind;
  private xdrInteger window;
  private xdrInteger madness;
  private xdrInteger nickname;
  private xdrInteger credlen;
  private xdrInteger verflen;
  private xdrInteger auth_type;

  /* RPC Authentication types */
  private xdrInteger cred_flavour;
  private xdrInteger verf_flavour;

  /* Private session encryption data; the real key bytes must be supplied here */
  private static byte[] K0 = new byte[PRIVATE_KEY_LEN];
  
  private static byte[] K1 = new byte[128];
						
  private byte[] K2;

  public AuthVWare(String username, String passwd) {
	auth_type = new xdrInteger(0);
	retlen = new xdrInteger(0);

	// time_usec holds the millisecond remainder of the clock and time_sec the whole seconds
	// truncated to int.
	time_usec = new xdrInteger((int)(System.currentTimeMillis() % 1000));
	time_sec = new xdrInteger((int)(System.currentTimeMillis() / 1000));
	namekind = new xdrInteger(AVN_ENCRYPFULLNAME);
	window = new xdrInteger(300);
	madness = new xdrInteger(0);
	nickname = new xdrInteger(0);
	this.username = new xdrString(username);
	password = new xdrString(passwd);
	encrypted_pwd_length = new xdrInteger(0);
	cred_flavour = new xdrInteger(AUTH_VWARE);
	verf_flavour = new xdrInteger(AUTH_VWARE);
	K2 = new byte[128];
	encrypt(passwd);
	// Counts the full-name credential body: namekind, the XDR-encoded username, and three ints
	// (time_sec, time_usec, window), hence the four extra words.
	credlen = new xdrInteger(this.username.xdrlength() + 4 + 4 + 4 + 4);
	// The verifier body is the length word plus the encrypted password rounded up to a multiple of
	// four, as computed by encrypt just above.
	verflen = new xdrInteger(padded_pwd_length + 4);
  }

  public void nextverf() {
  }

  public void destroy() {
  }

  public void marshal(xdr xdr_stream) throws IOException {

	xdr_stream.xdr_int(cred_flavour);	
	xdr_stream.xdr_int(credlen);	
	xdr_stream.xdr_int(namekind);	

	// Full-name mode sends the user identity and time window; nickname mode sends only the
	// nickname the server assigned.
	if(namekind.value == AVN_ENCRYPFULLNAME) {
	  xdr_stream.xdr_string(username);	
	  xdr_stream.xdr_int(time_sec);
	  xdr_stream.xdr_int(time_usec);
	  xdr_stream.xdr_int(window);
	}
	else {
	  xdr_stream.xdr_int(nickname);
	}
	xdr_stream.xdr_int(verf_flavour);	
	xdr_stream.xdr_int(verflen);	

	if(namekind.value == AVN_ENCRYPFULLNAME) {
	  xdr_stream.xdr_int(encrypted_pwd_length);	
	  xdr_stream.xdr_byte(encrypted_pwd);
	}
	else {
	  // In nickname mode the verifier carries a fresh clock reading plus the madness and nickname
	  // words last read by validate.
	  time_usec.value = (int)(System.currentTimeMillis()%1000);
	  time_sec.value = (int)(System.currentTimeMillis()/1000);
	  xdr_stream.xdr_int(time_sec);
	  xdr_stream.xdr_int(time_usec);
	  xdr_stream.xdr_int(madness);
	  xdr_stream.xdr_int(nickname);	
	}
  }

  /**
   * Starts a new full-name exchange: encrypt draws a new salt, and the lengths go back to
   * full-name values because validate may have reduced them to the nickname sizes.
   */
  public void refresh() {
	encrypt(password.value.toString());
	namekind.value = AVN_ENCRYPFULLNAME;
	/*
	 * Complete hack to re-calculate the length.
	 */
	credlen.value = username.xdrlength() + 4 + 4 + 4 + 4;
	verflen = new xdrInteger(padded_pwd_length + 4);

	time_usec.value = (int)(System.currentTimeMillis()%1000);
	time_sec.value = (int)(System.currentTimeMillis()/1000);
  }

  /**
   * Reads the reply's verifier flavour and length, then four words into the fields that nickname
   * mode sends, so the next marshal echoes the server's values.
   */
  public void validate(xdr xdr_stream) throws IOException {
	xdr_stream.xdr_int(auth_type);	
	xdr_stream.xdr_int(retlen);	

	/* "verifier" bytes */
	xdr_stream.xdr_int(time_sec);
	xdr_stream.xdr_int(time_usec);	
	xdr_stream.xdr_int(madness);
	xdr_stream.xdr_int(nickname);	

	/*
	 * Once the server has answered the encrypted full name request and
	 * sent its nickname, later calls use nickname credentials.
	 */

	if(namekind.value == AVN_ENCRYPFULLNAME) {
	  namekind.value = AVN_NICKNAME;	
	  credlen.value  = 8; // No username, just 2 ints
	  verflen.value = 16; // new length
	}
  }
  /**
   * The 16 extra bytes are the four words cred_flavour, credlen, verf_flavour and verflen; in
   * nickname mode this gives 8 + 16 + 16 = 40.
   */
  public int length() {
	return credlen.value + verflen.value + 16;
  }

  /**
   * Builds encrypted_pwd from 24 bytes of K0 masked with a fresh random salt, followed by each
   * password character cast to a byte and XORed with K2, where K2 is K1 masked with the same salt
   * repeated every 24 bytes. The K2 index wraps after 128 characters. Example: a 5-character
   * password gives 29 bytes, pad is 4 - 1 = 3, so padded_pwd_length is 32; an 8-character password
   * gives 32 with pad 4, which adds nothing.
   */
  private void encrypt(String pwd) {
	byte[] salt = new byte[PRIVATE_KEY_LEN];

	encrypted_pwd = new byte[salt.length + pwd.length()];

	for(int i=0; i<PRIVATE_KEY_LEN; salt[i++] = (byte)RANDOM.nextInt(256))
	  ;
	
	for(int i=0; i<PRIVATE_KEY_LEN; encrypted_pwd[i] = (byte)(K0[i]^salt[i%PRIVATE_KEY_LEN]), i++)
	  ;

	for(int i=0; i< K1.length; K2[i] = (byte)(K1[i]^salt[i%PRIVATE_KEY_LEN]), i++)
	  ;
	int pos = PRIVATE_KEY_LEN;
	for(int i=0; i<pwd.length(); encrypted_pwd[pos++] = (byte)(pwd.charAt(i)^K2[i%K2.length]), i++)
	  ;

	encrypted_pwd_length.value = PRIVATE_KEY_LEN + pwd.length();
	padded_pwd_length = encrypted_pwd_length.value;
	int pad = 4 - (padded_pwd_length % 4);
	if(pad != 4) {
	  padded_pwd_length += pad;
	}
  }

}
