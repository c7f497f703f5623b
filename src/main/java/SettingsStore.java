/*
 * Keeps user settings in a MIDP record store. On/off flags are stored as single '0' or '1' bytes,
 * and latitude, longitude and time zone are stored as small records of a sign byte and magnitude
 * bytes. Every method uses the static store that Open sets, so Open must come first and Close
 * releases it. Each getter falls back to a fixed default when its record can't be read. Each
 * setter first rebuilds the full default set through initRecords when fewer than nine records
 * exist, and then overwrites its own record id.
 */
import javax.microedition.rms.RecordStore;

// Records 1-7 hold one-byte flags, 8 and 9 hold coordinates as sign/degrees/minutes/seconds,
// 10 holds the time zone as sign/hours/minutes.
public final class SettingsStore {
  /**
   * This field is null until Open succeeds. Because every method catches exceptions, calls made
   * before Open get defaults and writes are silently lost.
   */
  private static RecordStore store;

  /**
   * Passing true creates the store if it is missing. The method returns false only if opening or
   * creating the store fails.
   */
  public static boolean Open() {
    try {
      store = RecordStore.openRecordStore("AcruSky11Settings", true);
    } catch (Exception e) {
      return false;
    }
    return true;
  }

  /**
   * Any stored byte other than '0' counts as enabled.
   */
  public static boolean isEnabled(int Flag) {
    byte[] record = new byte[1];
    try {
      record = store.getRecord(Flag);

      if (record[0] != (byte)('0')) return true;
                               else return false;
    } catch (Exception e) { }

    try {
      // When the record can't be read, a default is written back: '0' for flag 1 and '1' for every
      // other flag.
      if (Flag != 1) record[0] = (byte)('1'); 
                      else record[0] = (byte)('0');
      store.setRecord(Flag,record,0,1);
      return true;
    } catch (Exception ei) {
        // If that write fails too, flag 1 reads as off and every other flag as on.
        if (Flag != 1) return true;
                        else return false;
    }

  }

  /**
   * Ids come out in the order records are added. Id 1 gets '0'. The loop runs i = 1 to 6, so ids 2
   * to 7 get '1'. Ids 8, 9 and 10 then get the two coordinate records and the time-zone record.
   */
  private static void initRecords() {
    byte[] record = new byte[1];
    byte[] record2 = new byte[4];
    byte[] record3 = new byte[4];
    byte[] record4 = new byte[3];
    record[0] = (byte)('1');
    record2[0] = (byte)'+'; record2[1] = (byte)'%'; record2[2] = (byte)'('; record2[3] = (byte)'\0';
    record3[0] = (byte)'+'; record3[1] = (byte)'7'; record3[2] = (byte)'.'; record3[3] = (byte)'\0';
    record3[0] = (byte)'+'; record4[1] = (byte)'\3'; record4[2] = (byte)'\0';

    try {
        int i;
        // Removes the existing records before the default set is added again. The store itself is
        // deleted, since the ids of deleted records are never given out again and the set must
        // get ids 1 to 10.
        store.closeRecordStore();
        RecordStore.deleteRecordStore("AcruSky11Settings");
        store = RecordStore.openRecordStore("AcruSky11Settings", true);

        record[0] = (byte)('0');
        store.addRecord(record,0,1);
        record[0] = (byte)('1');
        for (i = 1; i < 9-2; i++)
          store.addRecord(record,0,1);

        store.addRecord(record2,0,4);
        store.addRecord(record3,0,4);
        store.addRecord(record4,0,3);
    } catch (Exception e) { }

  }

  public static void setFlag(int Flag, boolean Value) {
    byte[] record = new byte[1];
    if (Value == true)  record[0] = (byte)('1');
    else                record[0] = (byte)('0');

    try {
      // Rebuilding the defaults discards the stored coordinates and time zone before this flag is
      // written.
      if (store.getNumRecords() < 9) initRecords();
      store.setRecord(Flag,record,0,1);
    } catch (Exception ee) { }

  }

  public static void setLatitude(double Latitude) {


    int d, m, s;
    // Whole seconds are rounded, so +037d40m00s, parsed a hair below 37 2/3, keeps its 40'.
    s = (int)(Math.abs(Latitude) * 3600 + 0.5);
    // For 37.5, s becomes 135000, which splits into 37 degrees, 30 minutes and 0 seconds.
    d = s / 3600;
    m = s / 60 % 60;
    s = s % 60;

    byte[] record = new byte[4];
    // The sign goes in the first byte and the magnitudes in the other three.
    if (Latitude < 0.0) record[0] = (byte)'-';
    if (Latitude >= 0.0) record[0] = (byte)'+';
    record[1] = (byte)Math.abs(d);
    record[2] = (byte)Math.abs(m);
    record[3] = (byte)Math.abs(s);
    try {
      if (store.getNumRecords() < 9) initRecords();
      store.setRecord(8,record,0,4);
    } catch (Exception ee) { }
  }

  public static void setLongitude(double Longitude) {


    int d, m, s;
    // This works the same way as setLatitude. Degrees up to 180 wrap into a negative byte, which
    // getLongitude undoes with its 0xFF mask.
    s = (int)(Math.abs(Longitude) * 3600 + 0.5);
    d = s / 3600;
    m = s / 60 % 60;
    s = s % 60;

    byte[] record = new byte[4];
    if (Longitude < 0.0) record[0] = (byte)'-';
    if (Longitude >= 0.0) record[0] = (byte)'+';
    record[1] = (byte)Math.abs(d);
    record[2] = (byte)Math.abs(m);
    record[3] = (byte)Math.abs(s);
    try {
      if (store.getNumRecords() < 9) initRecords();
      store.setRecord(9,record,0,4);
    } catch (Exception ee) { }
  }

    public static double getLatitude() {
    byte[] record = null;
    double value = 0.0;
    try {
      record = store.getRecord(8);

      // Reverses setLatitude: '+', 10, 30, 0 reads back as 10.5. Degrees up to 180 are read as
      // an unsigned byte.
      value = (double)(record[1] & 0xFF) + ((double)record[2] / 60.0) + ((double)record[3] / 3600.0);
      if (record[0] == (byte)'-') value = -value;
      return value;
    } catch (Exception e) { }
    // This default is returned whenever record 8 can't be read, for example before Open has been
    // called.
    return 37.666666;
    }


    public static double getLongitude() {
    byte[] record = null;
    double value = 0.0;
    try {
      record = store.getRecord(9);
      value = (double)(record[1] & 0xFF) + ((double)record[2] / 60.0) + ((double)record[3] / 3600.0);
      if (record[0] == (byte)'-') value = -value;
      return value;
    } catch (Exception e) { }
      return 55.766666;
    }

  public static void setTimeZone(double TimeZone) {


    int d, m;
    // The values are truncated, not rounded: 5.5 stores 5 and 30, and -3.5 gives -3 and -30, which
    // are stored as '-', 3, 30.
    d = (int)(TimeZone);
    m = (int)((TimeZone - (int)(TimeZone)) * 60);

    byte[] record = new byte[3];
    if (TimeZone < 0.0) record[0] = (byte)'-';
    if (TimeZone >= 0.0) record[0] = (byte)'+';
    record[1] = (byte)Math.abs(d);
    record[2] = (byte)Math.abs(m);
    try {
      if (store.getNumRecords() < 9) initRecords();
      store.setRecord(10,record,0,3);

    } catch (Exception e) { }

    }

    public static double getTimeZone() {
    byte[] record = null;
    double value = 0.0;
    try {
      record = store.getRecord(10);
      // The hours byte is read as signed, so '+', 5, 30 reads back as 5.5.
      value = (double)record[1] + ((double)record[2] / 60.0);
      if (record[0] == (byte)'-') value = -value;
      return value;
    } catch (Exception e) { }
    return 3.0;
    }
  public static void Close() {
    try {
      store.closeRecordStore();
    } catch (Exception e) { }
  }

  
}
