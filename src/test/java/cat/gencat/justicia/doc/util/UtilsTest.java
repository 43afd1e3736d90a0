/*
 * Checks the shared helpers outside any server: how GDOHelper.tratarError turns an exception into
 * return code, message and description, how UtilsGDO.toMeta turns values into metadata, and how
 * the TestUtils builders, file reader and result checks behave. Each test builds its own objects,
 * so they run in any order.
 */
package cat.gencat.justicia.doc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.justicia.doc.ejb.GDOHelper;
import cat.gencat.justicia.doc.exceptions.BloqueadoException;
import cat.gencat.justicia.doc.exceptions.DocumentoYaExisteException;
import cat.gencat.justicia.doc.model.xmlbeans.DadesError;
import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.DocTFNillable;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

public class UtilsTest {

  /**
   * execTime is set to 99 first so the expected strings, which end in 0, show that tratarError
   * resets it; the description must start with the exception's class name and message.
   */
  private static String tracta(Exception e) {
    DadesError d = DadesError.Factory.newInstance();
    d.setExecTime(99L);
    GDOHelper.tratarError(d, e);
    assertTrue(d.getDescError(), d.getDescError().startsWith(e.getClass().getName() + ": " + e.getMessage()));
    return d.getCodiRetorn() + " " + d.getMsgError() + " " + d.getExecTime();
  }

  @Test
  public void tratarErrorDonaCodiIMissatge() {
    // A locked document gets the fixed message 'document bloquejat' with -4, an existing document
    // keeps its own message with -8, and any other exception falls back to 1 with 'error
    // desconegut'.
    assertEquals("-4 document bloquejat 0", tracta(new BloqueadoException("x")));
    assertEquals("-8 ja hi es: a.pdf 0", tracta(new DocumentoYaExisteException("ja hi es: a.pdf")));
    assertEquals("1 error desconegut 0", tracta(new IllegalStateException("boom")));
  }

  @Test
  public void toMetaConverteixINoAcceptaBuitsNiAltresTipus() {
    assertEquals("k 7 1.5 true v", UtilsGDO.toMeta("k", 7).getKey() + " " + UtilsGDO.toMeta("k", 7).getValue().getStringValue()
        + " " + UtilsGDO.toMeta("k", 1.5).getValue().getStringValue() + " " + UtilsGDO.toMeta("k", true).getValue().getStringValue()
        + " " + UtilsGDO.toMeta("k", "v").getValue().getStringValue());
    assertTrue(UtilsGDO.toMeta("k", new Date(0)).getValue().getStringValue().startsWith("1970-01-01"));
    // Integer 7 is accepted above but Long 5L is not; null, the empty string and a Long each must
    // throw IllegalArgumentException.
    for (Object v : new Object[]{null, "", 5L}) {
      try {
        UtilsGDO.toMeta("k", v);
        // fail throws an AssertionError, which the catch below does not take, so an accepted value
        // still fails the test.
        fail("accepted " + v);
      }
      catch (IllegalArgumentException e) {
        // expected
      }
    }
  }

  @Test
  public void peticioIDocumentsAleatoris() {
    PeticioWrapper p = TestUtils.newPet("ALTRA");
    assertEquals("REG true ALTRA GDO", p.getCodiAplicacioEJusticiaCat() + " " + p.isNilIdUnitat() + " " + p.getNomDocbase()
        + " " + TestUtils.newPet().getNomDocbase());
    Doc d = TestUtils.randomDoc("12");
    assertEquals("12 true text", d.getDades().length + " " + d.isNilNom() + " " + d.getTipusFitxer());
    DocTFNillable t = TestUtils.randomTFNillableDoc("3");
    assertEquals("3 true true", t.getDades().length + " " + t.isNilNom() + " " + t.isNilTipusFitxer());
  }

  @Test
  public void readFileLlegeixTotElFitxer() throws Exception {
    File f = File.createTempFile("gdo", ".bin");
    f.deleteOnExit();
    // 5000 random bytes make any short or partial read show up as a mismatch.
    byte[] dades = TestUtils.randomData(5000);
    Files.write(f.toPath(), dades);
    assertArrayEquals(dades, TestUtils.readFile(f.getPath()));
  }

  @Test
  public void responseTimeIAssertResultSegonsElCodi() throws Exception {
    RetornVoid r = RetornVoid.Factory.newInstance();
    r.addNewDadesError().setExecTime(42L);
    // With no return code set, responseTime gives the execution time and assertResult passes; code
    // -6 turns both into error reports.
    assertEquals("42", TestUtils.responseTime(r));
    TestUtils.assertResult(r);
    r.getDadesError().setCodiRetorn(-6);
    assertEquals("bean returned error -6", TestUtils.responseTime(r));
    try {
      TestUtils.assertResult(r);
      // fail's AssertionError is not a RuntimeException, so it passes the catch and fails the test
      // if assertResult did not throw.
      fail();
    }
    catch (RuntimeException e) {
      assertEquals("failure -6", e.getMessage());
    }
  }
}
