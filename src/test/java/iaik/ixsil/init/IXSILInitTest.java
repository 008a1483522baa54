/*
 * Checks that IXSILInit loads its three property sets either from the class path or from an init
 * file at a given URI, finds the algorithm and key manager files beside that file, and reports a
 * missing file or a missing or relative location with distinct message ids. The loaded properties
 * are static state shared by all tests, so each test is followed by a plain init() that restores
 * the class-path configuration. writeConfiguration builds the files in a temporary folder.
 */
package iaik.ixsil.init;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import iaik.ixsil.exceptions.InitException;
import iaik.ixsil.util.URI;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Properties;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class IXSILInitTest {

  /**
   * Key under which the key manager properties name the default key store class.
   */
  private static final String KEY_STORE_CLASS_KEY =
      "KeyProviderImplKeyName.KeyStoreDefaultImplementingClass";

  @Rule
  public TemporaryFolder folder = new TemporaryFolder();

  @After
  public void restoreDefaults() {
    IXSILInit.init();
  }

  @Test
  public void initReadsClassPathConfiguration() {
    IXSILInit.init();
    assertEquals("dsig:", IXSILInit.getInitProperty("namespacePrefix.XMLSignature"));
    assertEquals("iaik.ixsil.keyinfo.keyname.KeyStoreImpl",
        IXSILInit.getKeyManagerProperty(KEY_STORE_CLASS_KEY));
    assertTrue(IXSILInit.getInitPropertiesURI().toString().endsWith("iaik/ixsil/init/init.properties"));
  }

  @Test
  public void initFromUriReadsFilesBesideIt() throws Exception {
    // The space in the folder name makes the file URI carry an escaped %20, so this also checks
    // that the sibling files are found from an escaped location.
    File dir = folder.newFolder("conf dir");
    File initFile = writeConfiguration(dir, true);
    URI location = new URI(initFile.toURI().toString());
    IXSILInit.init(location);
    assertEquals("from-file", IXSILInit.getAlgorithmProperty("test.algorithm"));
    assertEquals("test.KeyStore", IXSILInit.getKeyManagerProperty(KEY_STORE_CLASS_KEY));
    // The stored location is the URI as given, compared in its escaped string form.
    assertEquals(location.toString(), IXSILInit.getInitPropertiesURI().toString());
  }

  @Test
  public void missingFilesAreReported() throws Exception {
    InitException noInit = assertThrows(InitException.class,
        () -> IXSILInit.init(new URI("no/such/init.properties")));
    assertEquals("Init.01", noInit.getMessageId());

    // Here the init file exists but the algorithms file it names does not, which gives Init.02
    // instead.
    File initFile = writeConfiguration(folder.newFolder(), false);
    InitException noAlgorithms = assertThrows(InitException.class,
        () -> IXSILInit.init(new URI(initFile.toURI().toString())));
    assertEquals("Init.02", noAlgorithms.getMessageId());
  }

  @Test
  public void initFromPropertiesNeedsAbsoluteLocation() {
    Properties initProperties = new Properties();
    // Init from property sets needs location.initProperties: with none set it fails with Init.05,
    // and with a relative value it fails with Init.07.
    InitException missing = assertThrows(InitException.class,
        () -> IXSILInit.init(initProperties, new Properties(), new Properties()));
    assertEquals("Init.05", missing.getMessageId());

    initProperties.setProperty("location.initProperties", "relative/init.properties");
    InitException relative = assertThrows(InitException.class,
        () -> IXSILInit.init(initProperties, new Properties(), new Properties()));
    assertEquals("Init.07", relative.getMessageId());
  }

  /**
   * Writes init.properties naming the algorithms and key manager files by relative names, so they
   * are looked up beside it; withAlgorithms false leaves out the algorithms file to provoke
   * Init.02. The key manager file sets the key store class to test.KeyStore.
   */
  private static File writeConfiguration(File dir, boolean withAlgorithms) throws Exception {
    Properties init = new Properties();
    init.setProperty("location.algorithmsProperties", "algorithms.properties");
    init.setProperty("location.keyManagerProperties", "keyManager.properties");
    File initFile = new File(dir, "init.properties");
    store(init, initFile);
    if (withAlgorithms) {
      Properties algorithms = new Properties();
      algorithms.setProperty("test.algorithm", "from-file");
      store(algorithms, new File(dir, "algorithms.properties"));
    }
    Properties keyManager = new Properties();
    keyManager.setProperty(KEY_STORE_CLASS_KEY, "test.KeyStore");
    store(keyManager, new File(dir, "keyManager.properties"));
    return initFile;
  }

  /**
   * try-with-resources closes the stream even when store fails, so the file is flushed and closed
   * before init reads it.
   */
  private static void store(Properties properties, File file) throws Exception {
    try (FileOutputStream out = new FileOutputStream(file)) {
      properties.store(out, null);
    }
  }
}
