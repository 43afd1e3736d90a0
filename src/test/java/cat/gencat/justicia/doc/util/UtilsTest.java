package cat.gencat.justicia.doc.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import cat.gencat.justicia.doc.model.xmlbeans.Doc;
import cat.gencat.justicia.doc.model.xmlbeans.DocTFNillable;
import cat.gencat.justicia.doc.model.xmlbeans.PeticioWrapper;
import cat.gencat.justicia.doc.model.xmlbeans.RetornVoid;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;

import org.junit.Test;

public class UtilsTest {

  @Test
  public void toMetaConverteixCadaTipus() {
    assertEquals("7", UtilsGDO.toMeta("k", 7).getValue().getStringValue());
    assertEquals("1.5", UtilsGDO.toMeta("k", 1.5).getValue().getStringValue());
    assertEquals("true", UtilsGDO.toMeta("k", true).getValue().getStringValue());
    assertEquals("v", UtilsGDO.toMeta("k", "v").getValue().getStringValue());
    assertTrue(UtilsGDO.toMeta("k", new Date(0)).getValue().getStringValue().startsWith("1970-01-01"));
    assertEquals("k", UtilsGDO.toMeta("k", "v").getKey());
  }

  @Test
  public void toMetaRebutjaBuitsITipusNoSuportats() {
    for (Object v : new Object[]{null, "", 5L}) {
      try {
        UtilsGDO.toMeta("k", v);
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
    assertEquals("REG", p.getCodiAplicacioEJusticiaCat());
    assertTrue(p.isNilIdUnitat());
    assertEquals("ALTRA", p.getNomDocbase());
    assertEquals(ConstantsGDO.GDO_FOLDER, TestUtils.newPet().getNomDocbase());
    Doc d = TestUtils.randomDoc("12");
    assertEquals(12, d.getDades().length);
    assertTrue(d.isNilNom());
    assertEquals("text", d.getTipusFitxer());
    DocTFNillable t = TestUtils.randomTFNillableDoc("3");
    assertEquals(3, t.getDades().length);
    assertTrue(t.isNilTipusFitxer());
  }

  @Test
  public void readFileLlegeixTotElFitxer() throws Exception {
    File f = File.createTempFile("gdo", ".bin");
    f.deleteOnExit();
    byte[] dades = TestUtils.randomData(5000);
    Files.write(f.toPath(), dades);
    assertArrayEquals(dades, TestUtils.readFile(f.getPath()));
  }

  @Test
  public void responseTimeIAssertResultSegonsElCodi() throws Exception {
    RetornVoid r = RetornVoid.Factory.newInstance();
    r.addNewDadesError().setExecTime(42L);
    assertEquals("42", TestUtils.responseTime(r));
    TestUtils.assertResult(r);
    r.getDadesError().setCodiRetorn(-6);
    assertEquals("bean returned error -6", TestUtils.responseTime(r));
    try {
      TestUtils.assertResult(r);
      fail();
    }
    catch (RuntimeException e) {
      assertEquals("failure -6", e.getMessage());
    }
  }
}
