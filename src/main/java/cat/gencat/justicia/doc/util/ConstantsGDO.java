/*
 * Holds shared string constants: attribute names, type names, lock and signature column names, a
 * folder name, a status value, and eight field-name arrays, a read list and an edit list for each
 * of four types. Nothing is computed here, and callers read the values directly. Every array
 * starts with gdo_id, subject, object_name and title in that order. Several single constants
 * repeat as literals inside the arrays, so changing a constant does not change the arrays.
 */
package cat.gencat.justicia.doc.util;

/**
 * Constants utilitzades pel GDO
 */
public class ConstantsGDO {

  // name i type
  public static final String NAME = "object_name";
  public static final String TYPE = "a_content_type";
  public static final String TYPE_SIG = "gdo_signatura";
  public static final String TYPE_DOCUMENT = "gdo_document";
  public static final String TYPE_PLANTILLA = "gdo_plantilla";
  public static final String TYPE_FOLDER = "dm_folder";
  public static final String TYPE_USER = "dm_user";
  public static final String TYPE_FONS = "gdo_fons";
  public static final String TYPE_EXPEDIENT = "gdo_expedient";
  // camps column
  public static final String COL_SIG_ID_DOC = "docsignat_id";
  public static final String COL_VER_ID_DOC = "docsignat_versio";
  public static final String COL_ID_DOC = "gdo_id";
  /**
   * All three lock column names appear in TYPE_DOCUMENT_FIELDS, but TYPE_DOCUMENT_FIELDS_EDIT
   * holds none of them. bloqueig_signatura is in both signature lists and both template lists.
   */
  public static final String COL_LOCK_USUARI = "usuari_bloqueig";
  public static final String COL_LOCK_DATA = "data_bloqueig";
  public static final String COL_LOCK_SIGNATURE = "bloqueig_signatura";
  // Documentum folders
  public static final String GDO_FOLDER = "GDO";
  // Fons
  public static final String COL_CODI_UNITAT = "codi_unitat";
  public static final String COL_FONS_DESC = "desc_fons";
  // Vigencia Documental
  public static final String VIGENTE = "VIGENTE";

  /**
   * Fourteen read fields for the expedient type. The edit list below adds the four procedure
   * fields, codi_unitat and the two ind_ flags, giving 21 entries.
   */
  public static final String[] TYPE_EXPEDIENT_FIELDS = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "codi_unitat_titular",
      "data_incoacio",
      "data_tancament",
      "nom_usuari_alta",
      "nom_materia",
      "serie_documental",
      "nig",
      "id_assumpte",
      "nivell_lopd",
      "nom_ambit_juris"
  };

  /**
   * The added names are inserted among the read names, so the read and edit arrays cannot be
   * matched by index.
   */
  public static final String[] TYPE_EXPEDIENT_FIELDS_EDIT = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "num_procediment",
      "any_procediment",
      "codi_procediment",
      "ordre_procediment",
      "codi_unitat",
      "codi_unitat_titular",
      "data_incoacio",
      "data_tancament",
      "nom_usuari_alta",
      "ind_secret_sumari",
      "ind_assumpte_protegit",
      "nom_materia",
      "serie_documental",
      "nig",
      "id_assumpte",
      "nivell_lopd",
      "nom_ambit_juris"
  };

  /**
   * The signature read list has 15 names. The edit list drops r_creation_date and docsignat_id and
   * keeps the remaining 13 in the same order.
   */
  public static final String[] TYPE_SIG_FIELDS = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "data_signatura",
      "r_creation_date",
      "docsignat_id",
      "nom_usuari",
      "num_identif",
      "carrec",
      "nom_organitzacio",
      "tipus_signatura_tecnica",
      "tipus_signatura_funcional",
      "bloqueig_signatura",
      "doc_actiu"
  };


  public static final String[] TYPE_SIG_FIELDS_EDIT = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "data_signatura",
      "nom_usuari",
      "num_identif",
      "carrec",
      "nom_organitzacio",
      "tipus_signatura_tecnica",
      "tipus_signatura_funcional",
      "bloqueig_signatura",
      "doc_actiu"
  };


  /**
   * The template read and edit lists hold the same six names as separate arrays, so editing one
   * does not change the other.
   */
  public static final String[] TYPE_PLANTILLA_FIELDS = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "bloqueig_signatura",
      "doc_actiu"
  };

  public static final String[] TYPE_PLANTILLA_FIELDS_EDIT = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "bloqueig_signatura",
      "doc_actiu"
  };

  public static final String[] TYPE_DOCUMENT_FIELDS = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "id_requeriment_grp",
      "num_procediment",
      "any_procediment",
      "codi_procediment",
      "ordre_procediment",
      "codi_unitat",
      "codi_unitat_titular",
      "nig",
      "id_assumpte",
      "nom_usuari_creacio",
      "nom_aplicacio_ejcat_creacio",
      "data_creacio",
      "nom_tipus_document",
      "idioma",
      "document_relacionat_gdoid",
      "tipus_relacio_document",
      "data_registre",
      "serie_documental",
      "codi_registre",
      "num_registre",
      "any_registre",
      "num_demanda",
      "usuari_bloqueig",
      "data_bloqueig",
      "bloqueig_signatura",
      "doc_actiu",
      "ind_secret_sumari",
      "ind_assumpte_protegit",
      "nivell_lopd",
      "num_doc",
      "desc_unitat",
      "codi_jurisdiccio",
      "desc_jurisdiccio",
      "codi_especialitat",
      "desc_especialitat",
      "codi_classe_proc",
      "desc_classe_proc",
      "codi_tipus_document",
      "a_content_type",
      "r_creation_date"
  };

  /**
   * From the 44 read names, the edit list drops usuari_bloqueig, data_bloqueig,
   * bloqueig_signatura, both ind_ flags, a_content_type and r_creation_date. It adds csv,
   * document_relacionat_versio and usuaris_validacio_csv, so 44 - 7 + 3 = 40 names. nig and
   * id_assumpte come in swapped order compared with the read list.
   */
  public static final String[] TYPE_DOCUMENT_FIELDS_EDIT = new String[]{
      "gdo_id",
      "subject",
      "object_name",
      "title",
      "id_requeriment_grp",
      "num_procediment",
      "any_procediment",
      "codi_procediment",
      "ordre_procediment",
      "codi_unitat",
      "codi_unitat_titular",
      "id_assumpte",
      "nig",
      "nom_usuari_creacio",
      "nom_aplicacio_ejcat_creacio",
      "data_creacio",
      "nom_tipus_document",
      "idioma",
      "document_relacionat_gdoid",
      "tipus_relacio_document",
      "data_registre",
      "serie_documental",
      "codi_registre",
      "num_registre",
      "any_registre",
      "num_demanda",
      "doc_actiu",
      "num_doc",
      "nivell_lopd",
      "csv",
      "document_relacionat_versio",
      "usuaris_validacio_csv",
      "desc_unitat",
      "codi_jurisdiccio",
      "desc_jurisdiccio",
      "codi_especialitat",
      "desc_especialitat",
      "codi_classe_proc",
      "desc_classe_proc",
      "codi_tipus_document"
  };
}
