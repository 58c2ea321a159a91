/*
 * Closeable base whose close shuts the AudioSource supplied by TransportComponentImpl's
 * audioSource provider, so it works only on that subclass.
 */
package app.transport;

import java.io.Closeable;
import java.io.IOException;

import storage.AudioSource;

public abstract class TransportComponent implements Closeable {

  @Override
  public void close() throws IOException {
    ((AudioSource) ((TransportComponentImpl) this).audioSource.get()).close();
  }
}
