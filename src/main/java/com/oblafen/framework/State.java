package com.oblafen.framework;

import com.oblafen.utils.StringUtil;

import java.util.ArrayList;

/**
 * This class can be used to save and restore the state of instances of classes.
 * <p>
 * To use this class you must create a sub-class.
 */
public abstract class State {
  /**
   * This method will save the state of the instance.
   * 
   * @return A string representation of the instance's state.
   */
  public String getState() {
    // A Data built with the no-argument constructor is write-only, which is why doGetState may add
    // to it but cannot read it back.
    Data lState = new Data();
    String lStateString;
    try {
      doGetState(lState);
      lStateString = lState.asString();
    } catch (Exception aException) {
      // Any failure while saving is reported only by a null return, so callers must check for null
      // before passing the result to setState.
      aException.printStackTrace();

      lStateString = null;
    }

    return lStateString;
  }

  /**
   * This method will (re)store the state of the instance using the specified string
   * representation.
   * 
   * @param aState a string representation of the instance's state, as retrieved by the
   * {@code getState} method.
   * @throws Data.InvalidFormatException
   * @throws Data.WriteOnlyException
   */
  public void setState(String aState) throws Data.InvalidFormatException, Data.WriteOnlyException {
    // A Data built from a string is read-only, so doSetState can only take entries from it and
    // cannot add to them.
    Data lState = new Data(aState);

    doSetState(lState);
  }

  /**
   * This method is called when an instance needs to save its state. It is up to the subclass to
   * implement this method so that the instance properly saves it state.
   * <p>
   * Saving the state involves calling the {@code add} method of the {@code aData} instance
   * for each state relevant property.
   * <p>
   * The order in which the properties are added to the {@code aData} instance is important, so be
   * consistent and use the same implementation in the {@code doSetState} method in the same order.
   * 
   * @param aData an instance to which relevant properties may be added.
   * @throws Data.ReadOnlyException  when an attempt is made to change the read-only {@code aData}
   * instance.
   */
  public abstract void doGetState(Data aData) throws Data.ReadOnlyException;

  /**
   * This method is called when an instance needs to restore its state. It is up to the subclass to
   * implement this method so that the instance properly restores it state.
   * <p>
   * Restoring the state involves calling the {@code getNext} method of the {@code aData}
   * instance for each state relevant property.
   * <p>
   * The order in which the properties are retrieved from the {@code aData} instance is important, so be
   * consistent and use the same implementation in the {@code doGetState} method in the same order.
   * 
   * @param aData an instance from which relevant properties may be retrieved.
   * @throws Data.InvalidFormatException if the {@code aData} instance is not in the expected
   * format.
   * @throws Data.WriteOnlyException if an attempt is made to read from a write-only {@code aData}
   * instance.
   */
  public abstract void doSetState(Data aData) throws Data.InvalidFormatException, Data.WriteOnlyException;

  /**
   * An instance is either writable, for saving with add and asString, or readable, for restoring
   * with count and getNext, depending on which constructor created it. Both flags are never set
   * together.
   */
  public class Data {
    private ArrayList<String> iState;
    private boolean iReadable = false;
    private boolean iWritable = false;

    public Data() {
      iWritable = true;
    }

    /**
     * Parses the format written by asString: a count and a colon, then for each entry a length, a
     * colon and that many characters. Any text after the last entry is ignored.
     */
    public Data(String aStateString) throws InvalidFormatException {
      iReadable = true;

      int lOffset = 0; // Points to next char in aStateString
      if (aStateString == null) {
        throw new InvalidFormatException("A null string is not a known state format.");
      }

      String lCountString = StringUtil.getInteger(aStateString);
      if (lCountString == null) {
        throw new InvalidFormatException("Cannot find a state count.");
      }

      int lCount;
      try {
        lCount = Integer.parseInt(lCountString);
      } catch (NumberFormatException e) {
        throw new InvalidFormatException("NumberFormatException while we " +
        "tried to parse the state count string.");
      }

      // Zero is allowed and yields an instance with no entries.
      if (lCount < 0) {
        throw new InvalidFormatException("Count integer is negative.");
      }

      lOffset += lCountString.length();
      if (aStateString.charAt(lOffset) != ':') {
        throw new InvalidFormatException("Count not followed by a colon.");
      }

      lOffset++;

      for (int lIndex = 0; lIndex < lCount; lIndex++) {
        // The length prefix is read from the remaining text; its string length is added to the
        // offset below, so whatever getInteger returns must be exactly the characters at the start
        // of that text.
        String lLengthString = StringUtil.getInteger(aStateString.substring(lOffset));
        if (lLengthString == null) {
          throw new InvalidFormatException("Cannot find a length integer.");
        }

        int lLength;
        try {
          lLength = Integer.parseInt(lLengthString);
        } catch (NumberFormatException e) {
          throw new InvalidFormatException("NumberFormatException while we " +
          "tried to parse the state length string.");
        }

        // Only -1 is meaningful among the negative lengths; anything lower cannot come from
        // asString.
        if (lLength < -1) {
          throw new InvalidFormatException("Length integer is too negative. ;-)");
        }

        lOffset += lLengthString.length();

        if (aStateString.charAt(lOffset) != ':') {
          throw new InvalidFormatException("Length not followed by a colon.");
        }

        lOffset++;

        // A length of -1 marks a null entry and consumes no characters, so the next length starts
        // right after its colon.
        if (lLength >= 0) {
          String lTempString = aStateString.substring(lOffset);
          if (lTempString.length() < lLength) {
            throw new InvalidFormatException("The given string is truncated.");
          }
          
          // Entries are taken by length, not by scanning for a delimiter, so values may contain
          // colons or digits without confusing the parser.
          doAdd(lTempString.substring(0, lLength));

          lOffset += lLength;
        } else {
          doAdd(null);
        }
      }
    }

    /**
     * This method returns the number of items available for retrieval using the {@code getNext}
     * method.
     * 
     * @return the number of items available for retrieval.
     * @throws WriteOnlyException when this instance is not available for reading.
     */
    public int count() throws WriteOnlyException {
      if (!iReadable) {
        throw new WriteOnlyException("Can't be read when saving the state.");
      }

      // iState stays null until the first entry is added, so null counts as empty.
      return iState != null ? iState.size() : 0;
    }

    /**
     * This method returns the next state property as a String. It will return {@code null} if the
     * next property was {@code null}. This method can only be used when the Data instance is
     * restoring state. An instance that is writable but not readable can only be used to
     * save state.
     * 
     * @return the next state property as a String. This will return {@code null} for a
     * {@code null} property.
     * @throws IndexOutOfBoundsException if there are no more properties available to return.
     * @throws WriteOnlyException if this instance can't be used in a read-mode as it is meant to be
     * used for saving state (via the {@code doGetState} method) and not for restoring state.
     */
    public String getNext() throws IndexOutOfBoundsException, WriteOnlyException {
      if (!iReadable) {
        throw new WriteOnlyException("Can't be read when saving the state.");
      }

      if (count() > 0) {
        // Entries are consumed from the front in the order they were added, which is why
        // doSetState must read them in the same order doGetState wrote them.
        return iState.remove(0);
      } else {
        throw new IndexOutOfBoundsException();
      }
    }

    /**
     * This method adds the specified string as a state property.
     * 
     * @param aState the string to be added as a state property.
     * @return the index at which the property was added.
     * @throws ReadOnlyException when the Data instance is not writable. A readable-only Data
     * instance may be used when restoring state via the {@code doSetState} method. 
     */
    public int add(String aState) throws ReadOnlyException {
      if (!iWritable) {
        throw new ReadOnlyException("Can't be written to when restoring the state.");
      }

      if (iState == null) {
        iState = new ArrayList<String>();
      }

      // The index returned is the position before adding, so the first entry gets index 0.
      int lIndex = iState.size();
      iState.add(aState);

      return lIndex;
    }

    /**
     * This method adds the specified string as a state property.
     * 
     * @param aState the string to be added as a state property.
     */
    private void doAdd(String aState) {
      if (iState == null) {
        iState = new ArrayList<String>();
      }

      iState.add(aState);
    }

    /**
     * This method returns the Data as a string value. Creating a new Data instance with that string
     * will recreate the data.
     * 
     * @return A string representation of this instance's data.
     */
    public String asString() throws ReadOnlyException {
      if (!iWritable) {
        throw new ReadOnlyException("Can't be written to when restoring the state.");
      }

      StringBuilder lString = new StringBuilder();
      if (iState != null) {
        lString.append(iState.size());
        lString.append(":");

        // Each entry is written as its length, a colon, then its raw text. For example, the
        // entries "ab", null and "" give "3:2:ab-1:0:".
        for (String lState : iState) {
          if (lState != null) {
            lString.append(lState.length());
            lString.append(":");
            lString.append(lState);
          } else {
            // Null is encoded as length -1 so that it survives a round trip and comes back as null
            // rather than an empty string.
            lString.append("-1:");
          }
        }
      } else {
        // An instance to which nothing was added still produces a count, so the reading
        // constructor always finds "0:" and yields no entries.
        lString.append("0:");
      }

      return lString.toString();
    }

    /**
     * Lets doSetState report a bad value using the same exception type the parser throws.
     */
    public void throwInvalidFormatException(String aInfo) throws InvalidFormatException {
      throw new InvalidFormatException(aInfo);
    }

    /**
     * These exceptions are inner classes of Data, so each one is tied to the Data instance that
     * created it.
     */
    public class InvalidFormatException extends Exception {
      private static final long serialVersionUID = 4267801596713990284L;

      InvalidFormatException() {
      }

      InvalidFormatException(String aInfo) {
        super(aInfo);
      }
    }

    public class WriteOnlyException extends Exception {
      private static final long serialVersionUID = 7947455966765660273L;

      WriteOnlyException() {
      }

      WriteOnlyException(String aInfo) {
        super(aInfo);
      }
    }

    public class ReadOnlyException extends Exception {
      private static final long serialVersionUID = -3962346244194657929L;

      ReadOnlyException() {
      }

      ReadOnlyException(String aInfo) {
        super(aInfo);
      }
    }
  }
}
