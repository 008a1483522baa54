/*
 * Checks X509Data as an ordered list of X.509 hints that are inserted, read and removed by
 * position, the range checks on positions and arguments, and that issuer and subject hints keep a
 * distinguished name string unchanged and refuse one that does not parse. Bad arguments raise
 * runtime exceptions whose message names the argument in quotes, which assertArgumentNamed checks.
 */
package iaik.ixsil.keyinfo.x509;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import iaik.ixsil.exceptions.IXSILRuntimeException;
import iaik.ixsil.exceptions.KeyProviderException;
import iaik.ixsil.init.IXSILInit;

import java.math.BigInteger;

import org.junit.BeforeClass;
import org.junit.Test;

public class X509DataTest {

  private static final String ALICE = "CN=Alice,O=Example,C=AT";

  @BeforeClass
  public static void init() {
    IXSILInit.init();
  }

  @Test
  public void keepsInsertionOrderAndShiftsHints() throws Exception {
    X509Data data = new X509Data();
    // Trace: subject at 0 gives [subject]; SKI at 0 gives [ski, subject]; issuer serial at 1 gives
    // [ski, issuerSerial, subject]. Each insert returns the hint it was given.
    X509SubjectName subject = data.insertHintAt(new X509SubjectName(ALICE), 0);
    X509SKI ski = data.insertHintAt(new X509SKI(new byte[] { 1, 2 }), 0);
    X509IssuerSerial issuerSerial =
        data.insertHintAt(new X509IssuerSerial(ALICE, BigInteger.TEN), 1);

    assertEquals(3, data.getHintNumber());
    assertSame(ski, data.getHintAt(0));
    assertSame(issuerSerial, data.getHintAt(1));
    assertSame(subject, data.getHintAt(2));

    // Removing at 0 returns the removed hint and shifts the rest down by one.
    assertSame(ski, data.removeHintAt(0));
    assertSame(issuerSerial, data.getHintAt(0));
    assertSame(subject, data.getHintAt(1));
  }

  @Test
  public void refusesPositionsOutOfRangeAndNullHints() throws Exception {
    final X509Data data = new X509Data();
    // An empty list has no position 0 to read or remove, and inserting at 1 is past its end, so
    // all three are refused.
    assertArgumentNamed("position", assertThrows(IXSILRuntimeException.class, () -> data.getHintAt(0)));
    assertArgumentNamed("position", assertThrows(IXSILRuntimeException.class, () -> data.removeHintAt(0)));
    final X509SubjectName subject = new X509SubjectName(ALICE);
    assertArgumentNamed("position",
        assertThrows(IXSILRuntimeException.class, () -> data.insertHintAt(subject, 1)));
    // A null SKI value is refused with the argument's name.
    assertArgumentNamed("sKIValue", assertThrows(IXSILRuntimeException.class, () -> new X509SKI(null)));
  }

  @Test
  public void namesRoundTripAsStringAndPrincipal() throws Exception {
    X509IssuerSerial issuerSerial = new X509IssuerSerial(ALICE, BigInteger.ONE);
    X509SubjectName subject = new X509SubjectName(ALICE);
    // The given string comes back unchanged, both as a string and through the parsed name.
    assertEquals(ALICE, issuerSerial.getIssuerNameString());
    assertEquals(ALICE, subject.getSubjectNameString());
    assertEquals(ALICE, subject.getSubjectName().getName());
  }

  @Test
  public void refusesStringsThatAreNoDistinguishedName() {
    // A string that is not a distinguished name fails at construction with a checked exception,
    // with different ids for the issuer and the subject hint.
    KeyProviderException issuer = assertThrows(KeyProviderException.class,
        () -> new X509IssuerSerial("no distinguished name", BigInteger.ONE));
    assertEquals("KeyProvider.17", issuer.getMessageId());
    KeyProviderException subject = assertThrows(KeyProviderException.class,
        () -> new X509SubjectName("no distinguished name"));
    assertEquals("KeyProvider.18", subject.getMessageId());
  }

  private static void assertArgumentNamed(String argName, IXSILRuntimeException ex) {
    assertTrue(ex.getMessage(), ex.getMessage().contains("\"" + argName + "\""));
  }
}
