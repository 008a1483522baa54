/*
 * Checks how the library's exception types turn a message id and its arguments into a message,
 * what they give for an unknown id, and how a wrapped throwable is printed. The class-wide setup
 * initializes the library once before any message is looked up.
 */
package iaik.ixsil.exceptions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import iaik.ixsil.init.IXSILInit;

import java.io.PrintWriter;
import java.io.StringWriter;

import org.junit.BeforeClass;
import org.junit.Test;

public class IXSILExceptionTest {

  @BeforeClass
  public static void init() {
    IXSILInit.init();
  }

  @Test
  public void argumentsAreFilledIntoTheMessage() {
    Object[] arguments = { "keyName" };
    String expected = "The argument \"keyName\" must not be null.";
    // The same id and arguments must give the same text for a checked and for a runtime exception
    // type, with the single argument filled into the quoted place.
    assertEquals(expected, new KeyStoreException("IXSILRuntime.01", arguments).getMessage());
    assertEquals(expected, new IXSILRuntimeException("IXSILRuntime.01", arguments).getMessage());
  }

  @Test
  public void unknownIdGivesPlaceholder() {
    // An id that has no message, with or without arguments, yields the fixed placeholder text
    // instead of failing.
    assertEquals("No exception message found.", new InitException("No.such.id").getMessage());
    assertEquals("No exception message found.",
        new IXSILRuntimeException("No.such.id", new Object[] { "x" }).getMessage());
  }

  @Test
  public void wrappedThrowableIsPrintedAfterWrappingMessage() {
    StringWriter trace = new StringWriter();
    new KeyStoreException("KeyStore.03", new IllegalStateException("disk full"))
        .printStackTrace(new PrintWriter(trace, true));
    String printed = trace.toString();
    int own = printed.indexOf("The key store could not be saved.");
    int wrapping = printed.indexOf("This exception wraps the following throwable:");
    int wrapped = printed.indexOf("java.lang.IllegalStateException: disk full");
    // The three positions must come in this order: own message, then the wrapping line, then the
    // wrapped throwable's first line; the whole trace is passed as the failure message.
    assertTrue(printed, 0 <= own && own < wrapping && wrapping < wrapped);
  }
}
