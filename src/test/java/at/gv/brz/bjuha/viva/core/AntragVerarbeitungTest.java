/*
 * Runs AntragVerarbeitung from one shared Spring context and reads its XML response back with the
 * context's JAXB marshaller. The tests then check generated texts, checksums, the PDF/A marking
 * and page text of the Auszug PDF, the Zusatzsprache and the error messages. Inputs are the
 * example files, varied by string replacement per test. One test builds its own context under
 * system properties that switch on debug output and switch off the checksum check.
 */
package at.gv.brz.bjuha.viva.core;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import at.gv.brz.bjuha.backend.service.einbringen.model.util.HashObjectUtil;
import at.gv.brz.bjuha.viva.core.spring.SpringConfigCore;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.IntStream;
import java.util.stream.Stream;

import javax.xml.transform.stream.StreamSource;

import ns.erv_justiz_gv_at.fdb.v1_0.FBErgebnis;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenverarbeitungresponse.FBBegehrenVerarbeitungResponse;
import ns.firmenbuch_justiz_gv_at.begehren.fbtypen.FBBegehrenType;

import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.xmpbox.XMPMetadata;
import org.apache.xmpbox.xml.DomXmpParser;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.Arguments;
import org.junit.jupiter.params.provider.MethodSource;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.xml.transform.StringSource;

/**
 * The jobs of the library through the Spring context of SpringConfigCore, on the example input in beispiel/.
 */
class AntragVerarbeitungTest {

	/**
	 * The Auszug checksum as it occurs in begehren-gmbh-aenderung.xml; tests replace it to make
	 * the check fail or to show that it is skipped.
	 */
	private static final String AUSZUG_PRUEFSUMME = "67c39a0415688df7a93b7cc3aad333a6ecf282f7a4e04c74133e0be675d41cdc";

	/**
	 * Set once in starten and shared by all tests; the example files are read relative to the
	 * working directory.
	 */
	private static AnnotationConfigApplicationContext context;
	private static Jaxb2Marshaller marshaller;
	private static String gmbhAenderung;
	private static String kgGruendung;
	private static String wertetabellen;

	@BeforeAll
	static void starten() throws IOException {
		context = new AnnotationConfigApplicationContext(SpringConfigCore.class);
		// The marshaller is taken by bean name from the context under test, so responses are
		// parsed with that context's JAXB setup.
		marshaller = context.getBean("VivaCoreJaxb2Marshaller", Jaxb2Marshaller.class);
		gmbhAenderung = Files.readString(Path.of("beispiel/begehren-gmbh-aenderung.xml"));
		kgGruendung = Files.readString(Path.of("beispiel/begehren-kg-gruendung.xml"));
		wertetabellen = Files.readString(Path.of("beispiel/wertetabellen.xml"));
	}

	@AfterAll
	static void beenden() {
		context.close();
	}

	/**
	 * Runs full processing and parses the returned XML string. The fifth argument "#" makes the
	 * Auszug PDF checksum come back framed by "#" on both sides, which the first test checks.
	 */
	private static FBBegehrenVerarbeitungResponse verarbeiten(String begehren, String werte, boolean nurValidieren, String sprache) {
		String response = context.getBean(AntragVerarbeitung.class).verarbeiten(begehren, werte, nurValidieren, sprache, "#");
		return (FBBegehrenVerarbeitungResponse) marshaller.unmarshal(new StringSource(response));
	}

	private static FBBegehrenType begehren(FBBegehrenVerarbeitungResponse response) {
		// The response carries the processed Begehren as XML bytes, which are unmarshalled a
		// second time to inspect it.
		return (FBBegehrenType) marshaller.unmarshal(new StreamSource(new ByteArrayInputStream(response.getBegehren())));
	}

	/**
	 * Start and end page are the same, so the text of one page (counted from 1) is returned.
	 */
	private static String pdfText(byte[] pdf, int seite) throws IOException {
		try (PDDocument document = Loader.loadPDF(pdf)) {
			PDFTextStripper stripper = new PDFTextStripper();
			stripper.setStartPage(seite);
			stripper.setEndPage(seite);
			return stripper.getText(document);
		}
	}

	private static List<String> meldungen(FBErgebnis ergebnis) {
		// Turns each message into "KATEGORIE ID: text", e.g. "HINWEIS FB200004: …", so that
		// assertions compare plain strings.
		return ergebnis.getMeldungs().stream().map(meldung -> meldung.getKategorie() + " " + meldung.getId() + ": " + meldung.getText()).toList();
	}

	@Test
	void verarbeitetBegehrenMitTextenPruefsummenUndPdf() throws Exception {
		FBBegehrenVerarbeitungResponse response = verarbeiten(gmbhAenderung, wertetabellen, false, null);

		assertTrue(response.getFBErgebnis().isOk());
		FBBegehrenGmbHAenderung begehren = (FBBegehrenGmbHAenderung) begehren(response);
		assertEquals(List.of("Geschäftsführer: Erika Beispiel", "geboren am 02.02.1980, vertritt selbständig"),
			begehren.getFBAntrag().getDKZ50S().get(0).getTEXTS());
		assertEquals(List.of("Gesamtprokura erteilt an", "Anna Arm", "und", "Bernd Berg", "gemeinsam"),
			begehren.getFBAntrag().getDKZ50S().get(1).getTEXTS());

		// The checksum is computed over the Begehren with its own PRUEFSUMME field empty. Clearing
		// the field and hashing again must therefore reproduce it, and the same holds for the
		// Antrag's checksum.
		String pruefsumme = begehren.getPRUEFSUMME();
		assertEquals(response.getPruefsummeBegehren(), pruefsumme);
		begehren.setPRUEFSUMME(null);
		assertEquals(pruefsumme, HashObjectUtil.hash(begehren));
		String antragPruefsumme = begehren.getFBAntrag().getPRUEFSUMME();
		begehren.getFBAntrag().setPRUEFSUMME(null);
		assertEquals(antragPruefsumme, HashObjectUtil.hash(begehren.getFBAntrag()));
		// 64 lower-case hex digits with the "#" passed in verarbeiten on both sides.
		assertTrue(response.getPruefsummeAuszugPdf().matches("#[0-9a-f]{64}#"));

		assertEquals(List.of("Antrag auf Änderung", "FN 123456a"), response.getAuszugKopf().getZeiles());
		assertEquals(List.of("FN 123456a", "Firma: Muster Handels GmbH", "Rechtsform: Gesellschaft mit beschränkter Haftung", "Sitz: Graz",
			"Rechtstatsachen:", "  1 Geschäftszweig: Handel mit Waren aller Art", "  2 Geschäftsführer: Max Muster (gelöscht)",
			"    geboren am 01.01.1970, vertritt selbständig", "NEU Geschäftsführer: Erika Beispiel",
			"    geboren am 02.02.1980, vertritt selbständig", "NEU Gesamtprokura erteilt an", "    Anna Arm", "    und", "    Bernd Berg",
			"    gemeinsam", "Wohnsitz:", "  Erika Beispiel, Hauptplatz 1, 8010 Graz"), response.getAuszugText().getZeiles());
		assertEquals(List.of("Die Generalversammlung hat am 1. Dezember 2026 die Verlegung des Sitzes nach", "Graz beschlossen.",
			"Max Muster ist als Geschäftsführer abberufen, Erika Beispiel bestellt."), response.getSachverhalt().getZeiles());
		assertEquals("Beilage 1", response.getSachverhalt().getContainer());
		assertEquals(List.of("Dieser Antrag wird gemeinsam mit dem obigen eingebracht."), response.getKumulierterAntragKopf().getZeiles());
		assertEquals(List.of("Gleichzeitig wird die Eintragung der Gesamtprokura beantragt.", "Die Unterschriften sind beglaubigt."),
			response.getKumulierterAntrag().getZeiles());

		// Checks the PDF/A-2b marking: part 2, conformance B and exactly one output intent in the
		// catalog.
		try (PDDocument pdf = Loader.loadPDF(response.getAuszugPdf())) {
			XMPMetadata xmp = new DomXmpParser().parse(pdf.getDocumentCatalog().getMetadata().toByteArray());
			assertEquals(2, xmp.getPDFAIdentificationSchema().getPart());
			assertEquals("B", xmp.getPDFAIdentificationSchema().getConformance());
			assertEquals(1, pdf.getDocumentCatalog().getOutputIntents().size());
		}
		String text = pdfText(response.getAuszugPdf(), 1);
		// On page 1 the checksum follows "Prüfsumme:" directly, with no space.
		assertTrue(text.contains("Prüfsumme:" + response.getPruefsummeAuszugPdf()));
		assertTrue(text.contains("2 Geschäftsführer: Max Muster (gelöscht)"));
		assertTrue(text.contains("Die Unterschriften sind beglaubigt."));
	}

	@Test
	void validiertNurOhneTexteUndPdf() {
		// With nurValidieren true the Begehren still gets its checksum. It gets no Antrag checksum
		// and no generated RTS texts, and the response has no Auszug text and no PDF.
		FBBegehrenVerarbeitungResponse response = verarbeiten(gmbhAenderung, wertetabellen, true, null);

		assertTrue(response.getFBErgebnis().isOk());
		FBBegehrenGmbHAenderung begehren = (FBBegehrenGmbHAenderung) begehren(response);
		assertEquals(response.getPruefsummeBegehren(), begehren.getPRUEFSUMME());
		assertNull(begehren.getPruefsummeAntrag());
		assertTrue(begehren.getFBAntrag().getDKZ50S().get(0).getTEXTS().isEmpty());
		assertNull(response.getAuszugText());
		assertNull(response.getAuszugPdf());
	}

	@Test
	void liefertZusatzspracheEnglisch() throws IOException {
		// The language is passed in lower case and reported back as "EN".
		FBBegehrenVerarbeitungResponse response = verarbeiten(kgGruendung, wertetabellen, false, "en");

		// The KG founding example has no Sachverhalt, so FB200004 is the only message; it is a
		// HINWEIS and the English result still counts as Ok.
		assertEquals(List.of("HINWEIS FB200004: Der Antrag enthält keinen Sachverhalt."), meldungen(response.getFBErgebnis()));
		assertEquals(List.of("Antrag auf Neueintragung"), response.getAuszugKopf().getZeiles());
		FBBegehrenVerarbeitungResponse.ZusatzSprache englisch = response.getZusatzSpraches().get(0);
		assertEquals("EN", englisch.getSPRACHE());
		assertTrue(englisch.getFBErgebnis().isOk());
		assertEquals(List.of("HINWEIS FB200004: The application contains no statement of facts."), meldungen(englisch.getFBErgebnis()));
		assertEquals("Extract including application", englisch.getAuszugUeberschrift());
		assertEquals(List.of("Application for a new entry"), englisch.getAuszugKopf().getZeiles());
		assertEquals(List.of("Company name: Beispiel Software KG", "Legal form: Kommanditgesellschaft", "Registered office: Linz",
			"Legal facts:", "NEW Geschäftszweig: Softwareentwicklung", "NEW Unbeschränkt haftender Gesellschafter: Klara Kern"),
			englisch.getAuszugText().getZeiles());
		assertNull(englisch.getSachverhalt());

		// The translation is page 2 of the same PDF, after the German page, and notes are headed
		// "Note" there and "Hinweis" on page 1.
		String seite2 = pdfText(response.getAuszugPdf(), 2);
		assertTrue(seite2.startsWith("Übersetzung / Translation"));
		assertTrue(seite2.contains("Note\nFB200004: The application contains no statement of facts."));
		assertTrue(pdfText(response.getAuszugPdf(), 1).contains("Hinweis\nFB200004: Der Antrag enthält keinen Sachverhalt."));
	}

	@Test
	void verarbeitetSachverhaltUndKumuliertenAntragAusLeerzeilen() {
		// Reduces Sachverhalt and KumulierterAntrag to a single blank line each; the (?s) flag
		// lets .* match across line breaks.
		String begehren = gmbhAenderung
			.replaceAll("(?s)<t:Sachverhalt>.*</t:Sachverhalt>", "<t:Sachverhalt><t:Zeile> </t:Zeile></t:Sachverhalt>")
			.replaceAll("(?s)<t:KumulierterAntrag>.*</t:KumulierterAntrag>", "<t:KumulierterAntrag><t:Zeile> </t:Zeile></t:KumulierterAntrag>");

		FBBegehrenVerarbeitungResponse response = verarbeiten(begehren, wertetabellen, false, "EN");

		assertTrue(response.getFBErgebnis().isOk(), () -> meldungen(response.getFBErgebnis()).toString());
		// A line holding only a blank gives an empty list, in the main language and in the
		// Zusatzsprache alike.
		assertTrue(response.getKumulierterAntrag().getZeiles().isEmpty());
		FBBegehrenVerarbeitungResponse.ZusatzSprache englisch = response.getZusatzSpraches().get(0);
		assertTrue(englisch.getSachverhalt().getZeiles().isEmpty());
		assertTrue(englisch.getKumulierterAntrag().getZeiles().isEmpty());
		assertTrue(response.getAuszugPdf().length > 0);
	}

	/**
	 * Each case pairs one fault in the input with the single message it must produce. Only the
	 * start of the message text is compared.
	 */
	static Stream<Arguments> fehlerhafteBegehren() {
		// Only the first hex digit changes, so the XML stays valid but the Auszug checksum no
		// longer matches.
		String auszugGeaendert = gmbhAenderung.replace(AUSZUG_PRUEFSUMME, "77c39a0415688df7a93b7cc3aad333a6ecf282f7a4e04c74133e0be675d41cdc");
		// The cases cover an unsupported Zusatzsprache, XML cut off after the opening tag name,
		// and the changed Auszug checksum. They also cover a Wertetabellen checksum whose first
		// digit 7 becomes 8, an Antrag FN differing from the Auszug, a code with no URKT entry,
		// and a deleted RTS number missing from the Auszug.
		return Stream.of(
			Arguments.of(gmbhAenderung, wertetabellen, "FR", "FEHLER FB100020: Als Zusatzsprache wird nur EN unterstützt."),
			Arguments.of("<FBBegehren", wertetabellen, null, "FEHLER FB100001: Begehren ist kein gültiges XML."),
			Arguments.of(auszugGeaendert, wertetabellen, null, "FEHLER FB100004: Die Prüfsumme des Auszugs ist ungültig."),
			Arguments.of(gmbhAenderung, wertetabellen.replace("<PRUEFSUMME>7", "<PRUEFSUMME>8"), null,
				"FEHLER FB100019: Die Prüfsumme der Wertetabellen ist ungültig."),
			Arguments.of(gmbhAenderung.replace("<t:FNR>123456a", "<t:FNR>654321b"), wertetabellen, null,
				"FEHLER FB200001: Die FN 654321b des Antrags passt nicht zur FN 123456a des Auszugs."),
			Arguments.of(gmbhAenderung.replace("<t:CODE>PROKURA", "<t:CODE>UNBEKANNT"), wertetabellen, null,
				"FEHLER FB200002: Zur Rechtstatsache mit Code UNBEKANNT gibt es keinen URKT-Eintrag."),
			Arguments.of(gmbhAenderung.replace("<t:NR>2</t:NR>", "<t:NR>1234</t:NR>"), wertetabellen, null,
				"FEHLER FB200003: Die zu löschende Rechtstatsache Nr. 1234 steht nicht im Auszug."));
	}

	@ParameterizedTest
	@MethodSource("fehlerhafteBegehren")
	void antwortetMitFehler(String begehren, String werte, String sprache, String meldung) {
		// Whether the processing stops with an error or Validierung reports a FEHLER, the result
		// is not Ok. It has exactly one message, and the response has no Begehren, no PDF and no
		// Zusatzsprache.
		FBBegehrenVerarbeitungResponse response = verarbeiten(begehren, werte, false, sprache);

		assertFalse(response.getFBErgebnis().isOk());
		List<String> meldungen = meldungen(response.getFBErgebnis());
		assertEquals(1, meldungen.size());
		assertTrue(meldungen.get(0).startsWith(meldung), meldungen.get(0));
		assertNull(response.getBegehren());
		assertNull(response.getAuszugPdf());
		assertTrue(response.getZusatzSpraches().isEmpty());
	}

	/**
	 * 8 legal forms times 3 kinds give 24 cases; namen and rechtsformen are paired by index, e.g.
	 * index 2 gives KG with "Kommanditgesellschaft".
	 */
	static Stream<Arguments> begehrensarten() {
		List<String> namen = List.of("Gesellschaft mit beschränkter Haftung", "Eingetragenes Unternehmen", "Kommanditgesellschaft",
			"Offene Gesellschaft", "Flexible Kapitalgesellschaft", "Aktiengesellschaft", "Genossenschaft", "Privatstiftung");
		List<String> rechtsformen = List.of("GmbH", "EU", "KG", "OG", "FlexKapG", "AG", "GEN", "PST");
		return IntStream.range(0, 8).boxed().flatMap(i -> Stream.of("Gruendung", "Aenderung", "Loeschung")
			.map(art -> Arguments.of(rechtsformen.get(i), art, namen.get(i))));
	}

	@ParameterizedTest
	@MethodSource("begehrensarten")
	void verarbeitetJedeArtVonBegehren(String rechtsform, String art, String rechtsformName) {
		// Gruendung starts from the KG founding example, the other kinds from the GmbH change
		// example. The root element and the quoted Begehren and Antrag type names are renamed, and
		// the trailing quote keeps "FBBegehrenKG\"" from matching inside a longer name. For
		// Loeschung the a:FBAntrag element becomes a:FBAntragLoeschung; for Aenderung that last
		// replacement changes nothing.
		String begehren = art.equals("Gruendung")
			? kgGruendung.replace("FBBegehrenKGGruendung", "FBBegehren" + rechtsform + art)
				.replace("FBBegehrenKG\"", "FBBegehren" + rechtsform + "\"").replace("FBAntragKG\"", "FBAntrag" + rechtsform + "\"")
			: gmbhAenderung.replace("FBBegehrenGmbHAenderung", "FBBegehren" + rechtsform + art)
				.replace("FBBegehrenGmbH\"", "FBBegehren" + rechtsform + "\"").replace("FBAntragGmbH\"", "FBAntrag" + rechtsform + "\"")
				.replace("a:FBAntrag>", art.equals("Loeschung") ? "a:FBAntragLoeschung>" : "a:FBAntrag>");

		FBBegehrenVerarbeitungResponse response = verarbeiten(begehren, wertetabellen, false, null);

		assertTrue(response.getFBErgebnis().isOk(), () -> meldungen(response.getFBErgebnis()).toString());
		// The class of the unmarshalled Begehren shows that the renamed root element was
		// recognised, e.g. FBBegehrenAGLoeschung.
		assertEquals("FBBegehren" + rechtsform + art, begehren(response).getClass().getSimpleName());
		assertTrue(response.getAuszugText().getZeiles().contains("Rechtsform: " + rechtsformName));
		// A founding head has only the kind line, while a change or a deletion adds the FN of the
		// example.
		assertEquals(art.equals("Gruendung") ? List.of("Antrag auf Neueintragung")
			: List.of(art.equals("Aenderung") ? "Antrag auf Änderung" : "Antrag auf Löschung", "FN 123456a"), response.getAuszugKopf().getZeiles());
	}

	@Test
	void schreibtDebugDateienUndPrueftPruefsummeNichtWennAbgeschaltet(@TempDir Path outputDir) throws IOException {
		// The bean is used after its context is closed and the properties are cleared, so the
		// settings must be taken in while the context starts.
		System.setProperty("outputDir", outputDir.toString());
		System.setProperty("checkPruefsumme", "FALSE");
		AntragVerarbeitung antragVerarbeitung;
		try (AnnotationConfigApplicationContext debugContext = new AnnotationConfigApplicationContext(SpringConfigCore.class)) {
			antragVerarbeitung = debugContext.getBean(AntragVerarbeitung.class);
		} finally {
			System.clearProperty("outputDir");
			System.clearProperty("checkPruefsumme");
		}

		// The Auszug checksum is replaced by "falsch", yet the result is Ok because
		// checkPruefsumme is FALSE.
		String response = antragVerarbeitung.verarbeiten(gmbhAenderung.replace(AUSZUG_PRUEFSUMME, "falsch"), wertetabellen, false, null, null);

		assertTrue(response.contains("<ns2:Ok>true</ns2:Ok>"));
		// outputDir makes the call write the response as response.xml and the PDF as auszug.pdf;
		// both must equal what was returned.
		assertEquals(response, Files.readString(outputDir.resolve("response.xml")));
		FBBegehrenVerarbeitungResponse gelesen = (FBBegehrenVerarbeitungResponse) marshaller.unmarshal(new StringSource(response));
		assertArrayEquals(gelesen.getAuszugPdf(), Files.readAllBytes(outputDir.resolve("auszug.pdf")));
	}

	@Test
	void brichtLangenSachverhaltAufFolgeseitenUm() throws IOException {
		// 80 paragraphs are more than fit on the first A4 page, which forces at least one page
		// break.
		String absaetze = IntStream.rangeClosed(1, 80)
			.mapToObj(i -> "<t:Paragraph><t:Text>Absatz " + i + " des Sachverhalts.</t:Text></t:Paragraph>")
			.collect(Collectors.joining());
		String begehren = gmbhAenderung.replaceAll("(?s)<t:Sachverhalt>.*</t:Sachverhalt>", "<t:Sachverhalt>" + absaetze + "</t:Sachverhalt>");

		FBBegehrenVerarbeitungResponse response = verarbeiten(begehren, wertetabellen, false, null);

		try (PDDocument pdf = Loader.loadPDF(response.getAuszugPdf())) {
			assertTrue(pdf.getNumberOfPages() >= 2);
		}
		String seite1 = pdfText(response.getAuszugPdf(), 1);
		String seite2 = pdfText(response.getAuszugPdf(), 2);
		// Finds the highest paragraph number on page 1; the trailing space keeps "Absatz 1 " from
		// matching "Absatz 10".
		int letzteAufSeite1 = IntStream.rangeClosed(1, 80).filter(i -> seite1.contains("Absatz " + i + " ")).max().orElseThrow();
		assertTrue(letzteAufSeite1 < 80);
		// Page 2 must open with the next paragraph, e.g. 38 after 37, so the break skips none.
		assertTrue(seite2.startsWith("Absatz " + (letzteAufSeite1 + 1) + " "));
		assertTrue(seite2.contains("Absatz 80 des Sachverhalts."));
	}
}
