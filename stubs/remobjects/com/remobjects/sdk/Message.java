/*
 * Stand-in for the RemObjects SDK runtime (com.remobjects.sdk), which no registry serves: only the
 * members that the generated proxies in com.lanvorix.ro call, working over this stand-in's own
 * wire format (see Message).
 */
package com.remobjects.sdk;

import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.UUID;

/**
 * A request or reply: values written and read by name, structs and arrays as nested nodes, and
 * array items unnamed in order. The wire format is Java serialization of the interface and method
 * names, the client ID and the tree of values, so a struct comes back field for field whatever
 * order its fields are written or read in.
 */
public class Message implements Cloneable {
  private static class Node implements Serializable {
    private final HashMap<String, Object> mNamed = new HashMap<String, Object>();
    private final ArrayList<Object> mItems = new ArrayList<Object>();
    private transient int mNextItem;
  }

  private String mInterfaceName;
  private String mMessageName;
  private UUID mClientID;
  private Node mRoot = new Node();
  private Node mCurrent = mRoot;

  @Override
  public Object clone() {
    try {
      return super.clone();
    } catch (CloneNotSupportedException ex) {
      throw new AssertionError(ex);
    }
  }

  public void initializeAsRequestMessage(String aLibraryName, String anInterfaceName,
      String aMessageName) {
    mInterfaceName = anInterfaceName;
    mMessageName = aMessageName;
    clear();
  }

  /** Ends the writing: what follows reads or writes from the top level again. */
  public void finalizeMessage() {
    mCurrent = mRoot;
  }

  public void clear() {
    mRoot = new Node();
    mCurrent = mRoot;
  }

  public String getInterfaceName() {
    return mInterfaceName;
  }

  public String getMessageName() {
    return mMessageName;
  }

  public UUID getClientID() {
    return mClientID;
  }

  public void setClientID(UUID aClientID) {
    mClientID = aClientID;
  }

  public boolean getUseStrictFieldOrderForStructs() {
    return false;
  }

  public void writeTo(OutputStream anOutput) throws IOException {
    ObjectOutputStream out = new ObjectOutputStream(anOutput);
    out.writeObject(mInterfaceName);
    out.writeObject(mMessageName);
    out.writeObject(mClientID);
    out.writeObject(mRoot);
    out.flush();
  }

  public void readFrom(InputStream anInput) throws IOException {
    ObjectInputStream in = new ObjectInputStream(anInput);
    try {
      mInterfaceName = (String) in.readObject();
      mMessageName = (String) in.readObject();
      mClientID = (UUID) in.readObject();
      mRoot = (Node) in.readObject();
      mCurrent = mRoot;
    } catch (ClassNotFoundException | ClassCastException ex) {
      throw new IOException("not a message", ex);
    }
  }

  private void put(String aName, Object aValue) {
    if (aName == null) {
      mCurrent.mItems.add(aValue);
    } else {
      mCurrent.mNamed.put(aName, aValue);
    }
  }

  /** A missing name reads as null; unnamed values are read in the order they were written. */
  private Object get(String aName) {
    if (aName == null) {
      return mCurrent.mItems.get(mCurrent.mNextItem++);
    }
    return mCurrent.mNamed.get(aName);
  }

  public void writeInt32(String aName, Integer aValue) {
    put(aName, aValue);
  }

  public Integer readInt32(String aName) {
    return (Integer) get(aName);
  }

  public void writeAnsiString(String aName, String aValue) {
    put(aName, aValue);
  }

  public String readAnsiString(String aName) {
    return (String) get(aName);
  }

  public void writeUtf8String(String aName, String aValue) {
    put(aName, aValue);
  }

  public String readUtf8String(String aName) {
    return (String) get(aName);
  }

  public void writeBoolean(String aName, Boolean aValue) {
    put(aName, aValue);
  }

  public Boolean readBoolean(String aName) {
    return (Boolean) get(aName);
  }

  public void writeDateTime(String aName, Date aValue) {
    put(aName, aValue);
  }

  public Date readDateTime(String aName) {
    return (Date) get(aName);
  }

  public void writeBinary(String aName, byte[] aValue) {
    put(aName, aValue);
  }

  public byte[] readBinary(String aName) {
    return (byte[]) get(aName);
  }

  public void writeGuid(String aName, UUID aValue) {
    put(aName, aValue);
  }

  public UUID readGuid(String aName) {
    return (UUID) get(aName);
  }

  /** An enum goes as its ordinal. */
  public void writeEnum(String aName, int anOrdinal) {
    put(aName, anOrdinal);
  }

  public int readEnum(String aName) {
    return (Integer) get(aName);
  }

  public void writeComplex(final String aName, final ComplexType aValue) {
    put(aName, aValue == null ? null : within(new Node(), new Runnable() {
      public void run() {
        aValue.writeToMessage(aName, Message.this);
      }
    }));
  }

  public Object readComplex(final String aName, Class aClass) {
    Node node = (Node) get(aName);
    if (node == null) {
      return null;
    }
    final ComplexType value = (ComplexType) newInstance(aClass);
    within(node, new Runnable() {
      public void run() {
        value.readFromMessage(aName, Message.this);
      }
    });
    return value;
  }

  public void writeArray(String aName, final ArrayType anArray) {
    put(aName, anArray == null ? null : within(new Node(), new Runnable() {
      public void run() {
        for (int i = 0; i < anArray.count(); i++) {
          anArray.writeItemToMessage(Message.this, i);
        }
      }
    }));
  }

  public ArrayType readArray(String aName, Class aClass) {
    final Node node = (Node) get(aName);
    if (node == null) {
      return null;
    }
    final ArrayType array = (ArrayType) newInstance(aClass);
    node.mNextItem = 0;
    within(node, new Runnable() {
      public void run() {
        for (int i = 0; i < node.mItems.size(); i++) {
          array.readItemFromMessage(Message.this, i);
        }
      }
    });
    return array;
  }

  /** Runs the writes or reads inside the node of a struct or array, then returns to its parent. */
  private Node within(Node aNode, Runnable anAction) {
    Node parent = mCurrent;
    mCurrent = aNode;
    try {
      anAction.run();
    } finally {
      mCurrent = parent;
    }
    return aNode;
  }

  private static Object newInstance(Class aClass) {
    try {
      return aClass.getDeclaredConstructor().newInstance();
    } catch (ReflectiveOperationException ex) {
      throw new IllegalArgumentException("can't create " + aClass.getName(), ex);
    }
  }
}
