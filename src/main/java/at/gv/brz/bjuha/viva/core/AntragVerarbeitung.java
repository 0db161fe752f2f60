/*
 * Turns a Begehren XML and a Wertetabellen XML into a marshalled FBBegehrenVerarbeitungResponse.
 * Both inputs are unmarshalled and their embedded hashes checked, then mapped to domain objects
 * and validated in German plus an optional English. Unless only validation is asked for and as
 * long as it passes, the code also regenerates RTS texts, hashes the Antrag, and builds display
 * lines and a PDF. The order of steps matters: the first mapping keeps references into the JAXB
 * tree so rtsTexteErweitern can write generated texts back into it. After that, addPruefsumme
 * hashes the updated tree, and a second mapping without references feeds texteErgaenzen. Any
 * exception is turned into an error response instead of leaving verarbeiten.
 */
package at.gv.brz.bjuha.viva.core;

import at.gv.brz.bjuha.backend.service.auszug.antrag.AntragVisualisierung;
import at.gv.brz.bjuha.backend.service.auszug.antrag.DkzsAufbereiten;
import at.gv.brz.bjuha.backend.service.einbringen.model.AnzeigeDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.BegehrenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.Rechtstatsache;
import at.gv.brz.bjuha.backend.service.einbringen.model.WertetabellenDo;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.AGAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.AGGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.AGLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.EUAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.EUGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.EULoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.FlexKapGAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.FlexKapGGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.FlexKapGLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GenAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GenGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GenLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GmbhAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GmbhGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.GmbhLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.KgAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.KgGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.KgLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.OgAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.OgGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.OgLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.PSTAenderungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.PSTGruendungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.PSTLoeschungMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.mapper.WertetabellenMapper;
import at.gv.brz.bjuha.backend.service.einbringen.model.util.HashObjectUtil;
import at.gv.brz.bjuha.backend.service.einbringen.model.wertetabellen.UrktDo;
import at.gv.brz.bjuha.backend.service.einbringen.validierung.Validierung;
import at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException;
import at.gv.brz.bjuha.viva.core.pdf.EFHPrinter;
import at.gv.brz.bjuha.viva.core.pdf.printable.FormattedText;
import at.gv.justiz.erv.commons.validation.api.ValidationResult;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.Comparator;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;

import javax.xml.datatype.DatatypeFactory;

import ns.erv_justiz_gv_at.fdb.v1_0.FBErgebnis;
import ns.firmenbuch_justiz_gv_at.abfrage.v2.auszugresponse.AUSZUGV2RESPONSE;
import ns.firmenbuch_justiz_gv_at.abfrage.v2.fbwertetabellen.WERTETABELLENV2RESPONSE;
import ns.firmenbuch_justiz_gv_at.begehren.fbantraggmbh.FBAntrag;
import ns.firmenbuch_justiz_gv_at.begehren.fbantraggmbh.FBAntragGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbantraggmbh.FBAntragLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag.FBBegehrenAGLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEUAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEUGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu.FBBegehrenEULoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg.FBBegehrenFlexKapGLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen.FBBegehrenGENAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen.FBBegehrenGENGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen.FBBegehrenGENLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh.FBBegehrenGmbHLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenkg.FBBegehrenKGAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenkg.FBBegehrenKGGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenkg.FBBegehrenKGLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenog.FBBegehrenOGAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenog.FBBegehrenOGGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenog.FBBegehrenOGLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenpst.FBBegehrenPSTAenderung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenpst.FBBegehrenPSTGruendung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenpst.FBBegehrenPSTLoeschung;
import ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenverarbeitungresponse.FBBegehrenVerarbeitungResponse;
import ns.firmenbuch_justiz_gv_at.begehren.fbtypen.FBBegehrenType;

import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Qualifier;
import org.springframework.oxm.UnmarshallingFailureException;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;
import org.springframework.stereotype.Service;
import org.springframework.xml.transform.StringResult;
import org.springframework.xml.transform.StringSource;

import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100000;
import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100001;
import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100004;
import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100005;
import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100019;
import static at.gv.brz.bjuha.viva.core.exception.AntragVerarbeitungRuntimeException.FB100020;

/**
 * Stateless per call apart from the injected collaborators and two settings read once from system
 * properties, so one instance serves every request; all request data lives in locals and the
 * response object passed between the private methods.
 */
@Service
public class AntragVerarbeitung {

	/**
	 * Written into every successful Begehren before it is hashed, and also exposed through
	 * getModulversion, so both report the same value.
	 */
	private static final String MODULVERSION = "6.0.0";

	private final AntragVisualisierung antragVisualisierung;

	private final DkzsAufbereiten dkzsAufbereiten;

	private final Validierung validierung;

	/**
	 * One marshaller handles the Begehren, Wertetabellen, FBAntrag and response types, so its
	 * context must know all of them; unmarshal returns whichever root type the XML carries and
	 * callers cast it.
	 */
	private final Jaxb2Marshaller marshaller;

	private final EFHPrinter efhPrinter;

	/**
	 * Read from the system property outputDir; when it is null, no response.xml or auszug.pdf is
	 * written.
	 */
	private final String outputDir;

	/**
	 * Controls all hash comparisons in the checkPruefsumme overloads that take a response object;
	 * the constructor overwrites this initial value.
	 */
	private boolean checkPruefsumme = true;

	@Autowired
	public AntragVerarbeitung(
		AntragVisualisierung antragVisualisierung,
		DkzsAufbereiten dkzsAufbereiten,
		Validierung validierung,
		@Qualifier("VivaCoreJaxb2Marshaller") Jaxb2Marshaller marshaller,
		EFHPrinter efhPrinter) {
		this.antragVisualisierung = antragVisualisierung;
		this.dkzsAufbereiten = dkzsAufbereiten;
		this.validierung = validierung;
		this.marshaller = marshaller;
		this.efhPrinter = efhPrinter;
		// A missing property leaves outputDir null, which disables both file dumps later on.
		this.outputDir = System.getProperty("outputDir");
		// Only the exact text false, in any case, turns checking off; an absent property or any
		// other value such as no or 0 keeps it on.
		this.checkPruefsumme = !"false".equalsIgnoreCase(System.getProperty("checkPruefsumme"));
	}

	/**
	 * Never throws for bad input: validation failures end up in FBErgebnis, exceptions become a
	 * single Meldung, and the caller always gets response XML. With nurValidieren true, texts,
	 * hashes and the PDF are skipped, but a passing Begehren is still stamped, hashed and
	 * returned.
	 */
	public String verarbeiten(String begehrenXml, String wertetabellenXml, boolean nurValidieren, String zusatzSprache, String pdfPruefsummePrePostfix) {

		FBBegehrenVerarbeitungResponse begehrenVerarbeitungResponse = new FBBegehrenVerarbeitungResponse();

		// The mappers receive this value on both calls, so a null is replaced with a fixed default
		// string here rather than in each mapper.
		if (pdfPruefsummePrePostfix == null) {
			pdfPruefsummePrePostfix = "XXX";
		}
		try {
			// Only null or EN (any case) is accepted; any other language leaves via FB100020 into
			// the catch block, which then adds only the German message because the language is not
			// EN.
			if (zusatzSprache != null && !zusatzSprache.equalsIgnoreCase("EN")) {
				throw FB100020;
			}

			// Wertetabellen is read first, so if both inputs are malformed the reported error
			// names Wertetabellen; a root element of the wrong type fails the cast and is reported
			// as FB100000.
			WERTETABELLENV2RESPONSE wertetabellenJaxb = (WERTETABELLENV2RESPONSE) unmarshal(wertetabellenXml, "Wertetabellen");
			FBBegehrenType begehrenJaxb = (FBBegehrenType) unmarshal(begehrenXml, "Begehren");

			// The values the service itself produces are cleared before anything is checked or
			// mapped. Values sent in by the caller therefore never reach the output, and the final
			// PRUEFSUMME hash is computed with these fields holding only freshly set values.
			begehrenJaxb.setPRUEFSUMME(null);
			begehrenJaxb.setPruefsummeAuszugPdf(null);
			begehrenJaxb.setPruefsummeAuszug(null);
			begehrenJaxb.setPruefsummeAntrag(null);
			begehrenJaxb.setWertetabellenAbfragezeitpunkt(null);

			// Throws FB100019 or FB100004 on a mismatch, before any mapping or validation runs.
			checkPruefsumme(wertetabellenJaxb);
			checkPruefsumme(begehrenJaxb);

			WertetabellenDo wertetabellen = WertetabellenMapper.map(wertetabellenJaxb);
			// true makes the mapper keep references to the JAXB objects, which rtsTexteErweitern
			// needs to write texts back into begehrenJaxb.
			BegehrenDo begehrenDO = mapBegehren(begehrenJaxb, true, pdfPruefsummePrePostfix);
			// Fills the German and any additional-language results into the response; only the
			// German result decides whether processing continues.
			boolean validationOk = setFBErgebnis(begehrenVerarbeitungResponse, validieren(begehrenDO, wertetabellen, zusatzSprache));

			if (!nurValidieren && validationOk) {
				// Must run before addPruefsumme: it changes the TEXTS lists inside begehrenJaxb,
				// and the Antrag hash has to cover the generated texts. It also clears every JAXB
				// reference held by begehrenDO.
				rtsTexteErweitern(begehrenDO, wertetabellen);
				addPruefsumme(begehrenJaxb);
				// Mapped a second time, without references, so the domain object now carries the
				// generated texts and the fresh FBAntrag PRUEFSUMME; the first begehrenDO is not
				// used after this.
				texteErgaenzen(mapBegehren(begehrenJaxb, false, pdfPruefsummePrePostfix), wertetabellen, begehrenVerarbeitungResponse, zusatzSprache);
			}

			// The FBErgebnis here is the German validation result set by setFBErgebnis;
			// texteErgaenzen does not change it, so a failed validation leaves the response
			// without a Begehren.
			if (begehrenVerarbeitungResponse.getFBErgebnis().isOk()) {
				// When nurValidieren is true these three getters return whatever the response
				// holds without texteErgaenzen having run, since nothing else here sets them.
				begehrenJaxb.setPruefsummeAntrag(begehrenVerarbeitungResponse.getPruefsummeAntrag());
				begehrenJaxb.setPruefsummeAuszug(begehrenVerarbeitungResponse.getPruefsummeAuszug());
				begehrenJaxb.setPruefsummeAuszugPdf(begehrenVerarbeitungResponse.getPruefsummeAuszugPdf());
				begehrenJaxb.setFBErgebnis(begehrenVerarbeitungResponse.getFBErgebnis());
				begehrenJaxb.setWertetabellenAbfragezeitpunkt(wertetabellenJaxb.getABFRAGEZEITPUNKT());
				begehrenJaxb.setERSTELLZEITPUNKT(DatatypeFactory.newInstance().newXMLGregorianCalendar(new GregorianCalendar()));
				begehrenJaxb.setMODULVERSION(MODULVERSION);

				StringResult stringResult = new StringResult();
				marshaller.marshal(begehrenJaxb, stringResult);
				// The stamped object is written to XML and read back, and the hash is computed on
				// the re-read copy. The hashed object therefore holds only what its XML form
				// carries, for example the calendar as serialised rather than the in-memory
				// instance.
				begehrenJaxb = (FBBegehrenType) marshaller.unmarshal(new StringSource(stringResult.toString()));

				// PRUEFSUMME was nulled at the start and is not touched by the round trip, so the
				// hash covers every field except itself.
				begehrenJaxb.setPRUEFSUMME(HashObjectUtil.hash(begehrenJaxb));

				stringResult = new StringResult();
				marshaller.marshal(begehrenJaxb, stringResult);
				// The returned Begehren is this second serialisation, which includes PRUEFSUMME;
				// it is stored as UTF-8 bytes and the same hash is also exposed separately.
				begehrenVerarbeitungResponse.setBegehren(stringResult.toString().getBytes(StandardCharsets.UTF_8));
				begehrenVerarbeitungResponse.setPruefsummeBegehren(begehrenJaxb.getPRUEFSUMME());
			}
		} catch (Exception e) {
			// Anything that is not already one of the service's own exceptions is printed and
			// replaced by FB100000, so the cast below always succeeds.
			if (!(e instanceof AntragVerarbeitungRuntimeException)) {
				e.printStackTrace();
				e = FB100000;
			}

			AntragVerarbeitungRuntimeException ex = (AntragVerarbeitungRuntimeException) e;

			FBErgebnis.Meldung meldung = new FBErgebnis.Meldung();
			meldung.setKategorie(ex.getKategorie());
			meldung.setId(ex.getId());
			meldung.setText(ex.getText("DE"));

			FBErgebnis fbErgebnis = new FBErgebnis();
			fbErgebnis.setOk(ex.isOk());
			fbErgebnis.getMeldungs().add(meldung);

			// A fresh response replaces the one built so far, so validation results, texts and
			// checksums from before the failure are not returned alongside the error.
			begehrenVerarbeitungResponse = new FBBegehrenVerarbeitungResponse();
			begehrenVerarbeitungResponse.setFBErgebnis(fbErgebnis);

			// Only for EN is a second Meldung added, with the same Kategorie, Id and ok flag as
			// the German one but text from getText in that language, under a new ZusatzSprache
			// entry.
			if (zusatzSprache != null && zusatzSprache.equalsIgnoreCase("EN")) {
				meldung = new FBErgebnis.Meldung();
				meldung.setKategorie(ex.getKategorie());
				meldung.setId(ex.getId());
				meldung.setText(ex.getText(zusatzSprache.toUpperCase()));
				fbErgebnis = new FBErgebnis();
				fbErgebnis.setOk(ex.isOk());
				fbErgebnis.getMeldungs().add(meldung);

				FBBegehrenVerarbeitungResponse.ZusatzSprache zusatzSpracheResponse = new FBBegehrenVerarbeitungResponse.ZusatzSprache();
				zusatzSpracheResponse.setSPRACHE(zusatzSprache.toUpperCase());
				zusatzSpracheResponse.setFBErgebnis(fbErgebnis);
				begehrenVerarbeitungResponse.getZusatzSpraches().add(zusatzSpracheResponse);

			}
		}

		// Reached on both the success and the error path, so the caller always receives marshalled
		// response XML.
		StringResult stringResult = new StringResult();
		marshaller.marshal(begehrenVerarbeitungResponse, stringResult);
		String response = stringResult.toString();

		if (outputDir != null) {
			// The file is overwritten on each call, so only the latest response stays on disk;
			// write errors are printed and do not change the returned string.
			try (OutputStreamWriter writer = new OutputStreamWriter(new FileOutputStream(outputDir + "/response.xml"), StandardCharsets.UTF_8)) {
				writer.write(response);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return response;
	}

	/**
	 * Replaces the FBAntrag of the concrete Begehren with a copy re-read from its own XML, then
	 * stores in that copy a hash computed while its PRUEFSUMME is null. Each of the 24 concrete
	 * types takes the same steps and differs only in the FBAntrag class it casts to. Any other
	 * subtype is rejected with FB100005. The StringResult is used once, since exactly one branch
	 * runs.
	 */
	private void addPruefsumme(FBBegehrenType begehrenJaxb) {
		StringResult stringResult = new StringResult();
		switch (begehrenJaxb) {
			case FBBegehrenGmbHAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				// Cleared after the round trip and before hashing, so an incoming PRUEFSUMME never
				// enters its own hash; the second set stores the new value.
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenGmbHGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenGmbHLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenEUAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantrageu.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenEUGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantrageu.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenEULoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantrageu.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenKGAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragkg.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenKGGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragkg.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenKGLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragkg.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenOGAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragog.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenOGGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragog.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenOGLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragog.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenFlexKapGAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragflexkapg.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenFlexKapGGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragflexkapg.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenFlexKapGLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragflexkapg.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenAGAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragag.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenAGGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragag.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenAGLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragag.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenGENAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantraggen.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenGENGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantraggen.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenGENLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantraggen.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenPSTAenderung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragpst.FBAntrag) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenPSTGruendung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragpst.FBAntragGruendung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			case FBBegehrenPSTLoeschung begehren -> {
				marshaller.marshal(begehren.getFBAntrag(), stringResult);
				begehren.setFBAntrag((ns.firmenbuch_justiz_gv_at.begehren.fbantragpst.FBAntragLoeschung) marshaller.unmarshal(new StringSource(stringResult.toString())));
				begehren.getFBAntrag().setPRUEFSUMME(null);
				begehren.getFBAntrag().setPRUEFSUMME(HashObjectUtil.hash(begehren.getFBAntrag()));
			}
			// Matches every FBBegehrenType not named above, so the pattern switch is exhaustive; a
			// new Begehren subtype must be added here, in mapBegehren and in checkPruefsumme.
			case FBBegehrenType ignored -> {
				throw FB100005;
			}
		}
	}

	/**
	 * Fills the response with checksums, German display texts, optional additional-language texts
	 * and the PDF. The response is changed in place, and the returned reference is the same
	 * object. Expects begehrenDO from the second mapping, so the Antrag hash reflects the
	 * generated RTS texts.
	 */
	private FBBegehrenVerarbeitungResponse texteErgaenzen(BegehrenDo begehrenDO, WertetabellenDo wertetabellen, FBBegehrenVerarbeitungResponse begehrenVerarbeitungResponse,
														  String zusatzSprache) {

		// Antrag and Auszug checksums are hashes of the domain objects, while the PDF checksum
		// comes already computed from the mapper, which received pdfPruefsummePrePostfix.
		begehrenVerarbeitungResponse.setPruefsummeAntrag(HashObjectUtil.hash(begehrenDO.getAntragdaten()));
		begehrenVerarbeitungResponse.setPruefsummeAuszug(HashObjectUtil.hash(begehrenDO.getAuszugdaten()));
		begehrenVerarbeitungResponse.setPruefsummeAuszugPdf(begehrenDO.getPdfPruefsumme());

		// The display model is built once and reused for the German and the additional-language
		// text, which differ only in the Locale passed to visualisieren.
		AnzeigeDo auszugInklAntragDo = dkzsAufbereiten.mappeAntragInAnzeige(begehrenDO, wertetabellen);
		List<String> auszugText = antragVisualisierung.visualisieren(auszugInklAntragDo, wertetabellen, begehrenDO.getRechtsform());
		// Wohnsitz lines are appended after the Auszug lines in the same list, so they end up at
		// the bottom of AuszugText.
		auszugText.addAll(antragVisualisierung.visualisiereWohnsitz(begehrenDO));

		if (begehrenDO.getSachverhalt() != null) {
			begehrenVerarbeitungResponse.setSachverhaltUeberschrift(antragVisualisierung.getSachverhaltUeberschrift());
			FBBegehrenVerarbeitungResponse.Sachverhalt sachverhalt = new FBBegehrenVerarbeitungResponse.Sachverhalt();
			// Plain Zeilen win only if at least one of them has visible text. For example, Zeilen
			// of an empty string and two spaces join to blank and fall through to the paragraphs.
			// If both are empty, an empty Sachverhalt is still set.
			if (begehrenDO.getSachverhalt().getZeilen() != null
				&& !begehrenDO.getSachverhalt().getZeilen().isEmpty()
				&& !StringUtils.isBlank(StringUtils.join(begehrenDO.getSachverhalt().getZeilen(), ""))) {
				sachverhalt.getZeiles().addAll(begehrenDO.getSachverhalt().getZeilen());
			} else if (begehrenDO.getSachverhalt().getParagraphs() != null && !begehrenDO.getSachverhalt().getParagraphs().isEmpty()) {
				// Paragraph-based text is flattened to lines by FormattedText, and its container
				// is kept alongside; the Zeilen branch sets no container.
				sachverhalt.getZeiles().addAll(FormattedText.getAsList(begehrenDO.getSachverhalt()));
				sachverhalt.setContainer(begehrenDO.getSachverhalt().getContainer());
			}
			begehrenVerarbeitungResponse.setSachverhalt(sachverhalt);
		}

		begehrenVerarbeitungResponse.setAuszugUeberschrift(antragVisualisierung.getUeberschrift());

		FBBegehrenVerarbeitungResponse.AuszugKopf auszugKopf = new FBBegehrenVerarbeitungResponse.AuszugKopf();
		auszugKopf.getZeiles().addAll(antragVisualisierung.generiereAntragKopf(begehrenDO));
		begehrenVerarbeitungResponse.setAuszugKopf(auszugKopf);

		begehrenVerarbeitungResponse.setAuszugText(new FBBegehrenVerarbeitungResponse.AuszugText());
		begehrenVerarbeitungResponse.getAuszugText().getZeiles().addAll(auszugText);

		// Built with the same Zeilen-over-paragraphs rule as Sachverhalt; without a kumulierter
		// Antrag none of its four response fields are set.
		if (begehrenDO.getKumulierterAntrag() != null) {
			begehrenVerarbeitungResponse.setKumulierterAntragUeberschrift(antragVisualisierung.getKumulierterAntragUeberschrift());
			FBBegehrenVerarbeitungResponse.KumulierterAntragKopf kumulierterAntragKopf = new FBBegehrenVerarbeitungResponse.KumulierterAntragKopf();
			kumulierterAntragKopf.getZeiles().addAll(antragVisualisierung.generiereKumuliertenAntragKopf());
			begehrenVerarbeitungResponse.setKumulierterAntragKopf(kumulierterAntragKopf);

			FBBegehrenVerarbeitungResponse.KumulierterAntrag kumulierterAntrag = new FBBegehrenVerarbeitungResponse.KumulierterAntrag();
			if (begehrenDO.getKumulierterAntrag().getZeilen() != null
				&& !begehrenDO.getKumulierterAntrag().getZeilen().isEmpty()
				&& !StringUtils.isBlank(StringUtils.join(begehrenDO.getKumulierterAntrag().getZeilen(), ""))) {
				kumulierterAntrag.getZeiles().addAll(begehrenDO.getKumulierterAntrag().getZeilen());
			} else if (begehrenDO.getKumulierterAntrag().getParagraphs() != null && !begehrenDO.getKumulierterAntrag().getParagraphs().isEmpty()) {
				kumulierterAntrag.getZeiles().addAll(FormattedText.getAsList(begehrenDO.getKumulierterAntrag()));
				kumulierterAntrag.setContainer(begehrenDO.getKumulierterAntrag().getContainer());
			}

			begehrenVerarbeitungResponse.setKumulierterAntrag(kumulierterAntrag);
		}

		// verarbeiten only lets null or EN through, and setFBErgebnis has then created exactly one
		// ZusatzSprache entry for it, so index 0 is that entry.
		if (!StringUtils.isBlank(zusatzSprache)) {
			FBBegehrenVerarbeitungResponse.ZusatzSprache zusatz = begehrenVerarbeitungResponse.getZusatzSpraches().get(0);
			// The Locale is built from the language as given, for example en or EN, not
			// upper-cased as in validieren.
			Locale locale = new Locale(zusatzSprache);

			if (begehrenDO.getSachverhalt() != null) {
				zusatz.setSachverhaltUeberschrift(antragVisualisierung.getSachverhaltUeberschrift(locale));
				FBBegehrenVerarbeitungResponse.Sachverhalt sachverhalt = new FBBegehrenVerarbeitungResponse.Sachverhalt();
				if (begehrenDO.getSachverhalt().getZeilen() != null
					&& !begehrenDO.getSachverhalt().getZeilen().isEmpty()
					&& !StringUtils.isBlank(StringUtils.join(begehrenDO.getSachverhalt().getZeilen(), ""))) {
					sachverhalt.getZeiles().addAll(begehrenDO.getSachverhalt().getZeilen());
				} else if (begehrenDO.getSachverhalt().getParagraphs() != null && !begehrenDO.getSachverhalt().getParagraphs().isEmpty()) {
					sachverhalt.getZeiles().addAll(FormattedText.getAsList(begehrenDO.getSachverhalt()));
					sachverhalt.setContainer(begehrenDO.getSachverhalt().getContainer());
				}
				zusatz.setSachverhalt(sachverhalt);
			}

			// Same display model as the German text, rendered with the Locale; the Wohnsitz lines
			// for this language are again appended after it below.
			List<String> auszugTextZusatzSprache = antragVisualisierung.visualisieren(auszugInklAntragDo, wertetabellen, begehrenDO.getRechtsform(), locale);
			zusatz.setAuszugUeberschrift(antragVisualisierung.getUeberschrift(locale));

			FBBegehrenVerarbeitungResponse.AuszugKopf auszugKopfZusatz = new FBBegehrenVerarbeitungResponse.AuszugKopf();
			auszugKopfZusatz.getZeiles().addAll(antragVisualisierung.generiereAntragKopf(begehrenDO, locale));
			zusatz.setAuszugKopf(auszugKopfZusatz);

			zusatz.setAuszugText(new FBBegehrenVerarbeitungResponse.AuszugText());
			zusatz.getAuszugText().getZeiles().addAll(auszugTextZusatzSprache);
			zusatz.getAuszugText().getZeiles().addAll(antragVisualisierung.visualisiereWohnsitz(begehrenDO, locale));

			if (begehrenDO.getKumulierterAntrag() != null) {
				zusatz.setKumulierterAntragUeberschrift(antragVisualisierung.getKumulierterAntragUeberschrift(locale));
				FBBegehrenVerarbeitungResponse.KumulierterAntragKopf kumulierterAntragKopf = new FBBegehrenVerarbeitungResponse.KumulierterAntragKopf();
				kumulierterAntragKopf.getZeiles().addAll(antragVisualisierung.generiereKumuliertenAntragKopf(locale));
				zusatz.setKumulierterAntragKopf(kumulierterAntragKopf);

				FBBegehrenVerarbeitungResponse.KumulierterAntrag kumulierterAntrag = new FBBegehrenVerarbeitungResponse.KumulierterAntrag();
				if (begehrenDO.getKumulierterAntrag().getZeilen() != null
					&& !begehrenDO.getKumulierterAntrag().getZeilen().isEmpty()
					&& !StringUtils.isBlank(StringUtils.join(begehrenDO.getKumulierterAntrag().getZeilen(), ""))) {
					kumulierterAntrag.getZeiles().addAll(begehrenDO.getKumulierterAntrag().getZeilen());
				} else if (begehrenDO.getKumulierterAntrag().getParagraphs() != null && !begehrenDO.getKumulierterAntrag().getParagraphs().isEmpty()) {
					kumulierterAntrag.getZeiles().addAll(FormattedText.getAsList(begehrenDO.getKumulierterAntrag()));
					kumulierterAntrag.setContainer(begehrenDO.getKumulierterAntrag().getContainer());
				}

				zusatz.setKumulierterAntrag(kumulierterAntrag);
			}
		}

		// Printed last because the printer reads the response, which must by now hold all
		// headings, texts and checksums in both languages.
		begehrenVerarbeitungResponse.setAuszugPdf(efhPrinter.printErledigungsform(begehrenVerarbeitungResponse, begehrenDO));

		if (outputDir != null) {
			// Overwritten on each call; any failure while writing is ignored and does not affect
			// the response.
			try (FileOutputStream fos = new FileOutputStream(outputDir + "/auszug.pdf")) {
				fos.write(begehrenVerarbeitungResponse.getAuszugPdf());
			} catch (Exception e) {
			}
		}

		return begehrenVerarbeitungResponse;
	}

	/**
	 * German is always validated and stored under DE. An additional language is validated again
	 * and stored under its upper-case code, so en and EN both give the key EN that setFBErgebnis
	 * looks up.
	 */
	private Map<String, ValidationResult> validieren(BegehrenDo begehrenDO, WertetabellenDo wertetabellen, String zusatzSprache) {
		ValidationResult validationResultDE = validierung.validieren(begehrenDO, wertetabellen, "DE");

		Map<String, ValidationResult> validationResultMap = new HashMap<>();
		validationResultMap.put("DE", validationResultDE);

		if (!StringUtils.isBlank(zusatzSprache)) {
			ValidationResult validationResultZusatzSprache = validierung.validieren(begehrenDO, wertetabellen, zusatzSprache.toUpperCase());
			validationResultMap.put(zusatzSprache.toUpperCase(), validationResultZusatzSprache);
		}

		return validationResultMap;
	}

	/**
	 * Returns whatever root object the XML holds. Only unmarshalling failures are turned into
	 * FB100001, labelled with was so the message names which input failed. Other runtime
	 * exceptions pass through to the caller's catch block.
	 */
	private Object unmarshal(String xml, String was) {
		try {
			return marshaller.unmarshal(new StringSource(xml));
		} catch (UnmarshallingFailureException e) {
			String text = "";
			// The root cause's message is appended only when it has visible text; otherwise the
			// error carries just the label.
			if (e.getRootCause() != null && !StringUtils.isEmpty(e.getRootCause().getMessage().trim())) {
				text = " Ursache: " + e.getRootCause().getMessage();
			}
			throw new AntragVerarbeitungRuntimeException(FB100001, was, text);
		}
	}

	/**
	 * Recomputes the hash with PRUEFSUMME temporarily null and compares it with the stored value.
	 * The stored value is put back before the comparison, so the object is unchanged even when
	 * FB100004 is thrown. A missing stored value fails unless the computed hash is also null.
	 */
	private void checkPruefsumme(AUSZUGV2RESPONSE auszug) {
		if (checkPruefsumme) {
			String pruefsumme = auszug.getPRUEFSUMME();
			auszug.setPRUEFSUMME(null);
			String pruefsummeNeu = HashObjectUtil.hash(auszug);
			auszug.setPRUEFSUMME(pruefsumme);

			if (!Objects.equals(pruefsumme, pruefsummeNeu)) {
				throw FB100004;
			}
		}
	}

	/**
	 * Same procedure as the Auszug overload, applied to the Wertetabellen response, with FB100019
	 * on a mismatch.
	 */
	private void checkPruefsumme(WERTETABELLENV2RESPONSE wertetabellen) {
		if (checkPruefsumme) {
			String pruefsumme = wertetabellen.getPRUEFSUMME();
			wertetabellen.setPRUEFSUMME(null);
			String pruefsummeNeu = HashObjectUtil.hash(wertetabellen);
			wertetabellen.setPRUEFSUMME(pruefsumme);

			if (!Objects.equals(pruefsumme, pruefsummeNeu)) {
				throw FB100019;
			}
		}
	}

	/**
	 * Generates the text of each RTS that is not being deleted and still holds a JAXB reference,
	 * which is only the case right after mapping with makeJaxbRef true. The text goes into the
	 * domain object and into the TEXTS list of the JAXB object. Afterwards every reference is
	 * dropped, so calling this a second time on the same object generates nothing.
	 */
	private void rtsTexteErweitern(BegehrenDo begehrenDO, WertetabellenDo wertetabellenDo) {
		List<Rechtstatsache> rtsList = begehrenDO.getAntragdaten().getAllRts().stream()
			.filter(rechtstatsache -> !rechtstatsache.isWirdGeloescht() && rechtstatsache.getDkz50Do().getJaxbRef() != null)
			.toList();

		for (Rechtstatsache rts : rtsList) {
			try {
				// Among the URKT entries whose cde equals the RTS code, the one with the smallest
				// zlnr supplies the multi range. For example, entries with zlnr 3, 1 and 2 give
				// the entry with zlnr 1.
				UrktDo urkt = wertetabellenDo.getUrktliste().stream()
					.filter(urktDo -> urktDo.getCde().equals(rts.getDkz50Do().getCode()))
					.min(Comparator.comparing(UrktDo::getZlnr))
					.orElse(null);
				// The template is the txt of all matching entries in ascending zlnr order, so zlnr
				// 3, 1, 2 become the texts of 1, 2, 3.
				List<String> vorlage = wertetabellenDo.getUrktliste().stream()
					.filter(urktDo -> urktDo.getCde().equals(rts.getDkz50Do().getCode()))
					.sorted(Comparator.comparing(UrktDo::getZlnr))
					.map(UrktDo::getTxt)
					.toList();
				if (urkt == null) {
					// Caught by the catch below, so an RTS without URKT entries is printed and
					// skipped while the remaining RTS are still processed; its JAXB TEXTS keep
					// their incoming content.
					throw new RuntimeException("Kein URKT-Eintag zur RTS mit Code " + rts.getDkz50Do().getCode() + " vorhanden");
				}
				// Without a multi entry, generiereText gets null for the line range and the
				// last-line flag.
				boolean isMulti = urkt.getMulti() != null;
				List<String> generierterText = rts.getDkz50Do().generiereText(vorlage,
					isMulti ? urkt.getMulti().getZlnrvon() : null,
					isMulti ? urkt.getMulti().getZlnrbis() : null,
					isMulti ? urkt.getMulti().getInklletztezeile() : null, wertetabellenDo);
				rts.getDkz50Do().setTexteliste(generierterText);
				// The JAXB class is not known statically, so the first public method whose
				// signature contains getTEXTS is called. Its returned list is cleared and refilled
				// in place, which is how the new text reaches begehrenJaxb for addPruefsumme and
				// the final marshalling.
				for (Method method : rts.getDkz50Do().getJaxbRef().getClass().getMethods()) {
					if (method.toString().contains("getTEXTS")) {
						List<String> texts = (List) method.invoke(rts.getDkz50Do().getJaxbRef());
						texts.clear();
						texts.addAll(generierterText);
						break;
					}
				}
			} catch (Exception e) {
				// Any failure for one RTS, including reflection errors, is printed and the loop
				// moves on to the next.
				e.printStackTrace();
			}
		}
		// Referenzen aufräumen
		for (Rechtstatsache rts : begehrenDO.getAntragdaten().getAllRts()) {
			// Covers all RTS, including deleted and skipped ones, so no domain object keeps a
			// pointer into the JAXB tree once this method returns.
			if (rts.getDkz50Do() != null) {
				rts.getDkz50Do().setJaxbRef(null);
			}
		}
	}

	/**
	 * Writes each language's mapped result into the response: DE goes to the top-level FBErgebnis,
	 * and every other language goes to the ZusatzSprache entry with that SPRACHE, which is created
	 * if missing. Map order does not matter because each language is handled on its own. Returns
	 * true only when the DE result exists and is ok, so a failing additional language alone does
	 * not stop processing.
	 */
	private boolean setFBErgebnis(FBBegehrenVerarbeitungResponse begehrenVerarbeitungResponse, Map<String, ValidationResult> validationResultMap) {
		validationResultMap.forEach((sprache, validationResult) -> {
			if ("DE".equals(sprache)) {
				begehrenVerarbeitungResponse.setFBErgebnis(validierung.map(validationResult));
				return;
			}
			FBBegehrenVerarbeitungResponse.ZusatzSprache zusatzSprache = null;
			for (FBBegehrenVerarbeitungResponse.ZusatzSprache zusatzSpracheTemp : begehrenVerarbeitungResponse.getZusatzSpraches()) {
				if (sprache.equals(zusatzSpracheTemp.getSPRACHE())) {
					zusatzSprache = zusatzSpracheTemp;
					break;
				}
			}
			if (zusatzSprache == null) {
				zusatzSprache = new FBBegehrenVerarbeitungResponse.ZusatzSprache();
				zusatzSprache.setSPRACHE(sprache);
				begehrenVerarbeitungResponse.getZusatzSpraches().add(zusatzSprache);
			}
			zusatzSprache.setFBErgebnis(validierung.map(validationResult));
		});
		return validationResultMap.get("DE") != null && validationResultMap.get("DE").isOk();
	}

	/**
	 * Picks the mapper matching the concrete Begehren type and forwards both flags unchanged.
	 * Unknown subtypes give FB100005.
	 */
	private BegehrenDo mapBegehren(FBBegehrenType begehrenJaxb, boolean makeJaxbRef, String pdfPruefsummePrePostfix) {
		return switch (begehrenJaxb) {
			case FBBegehrenGmbHAenderung begehren -> GmbhAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenGmbHGruendung begehren -> GmbhGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenGmbHLoeschung begehren -> GmbhLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenEUAenderung begehren -> EUAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenEUGruendung begehren -> EUGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenEULoeschung begehren -> EULoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenKGAenderung begehren -> KgAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenKGGruendung begehren -> KgGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenKGLoeschung begehren -> KgLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenOGAenderung begehren -> OgAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenOGGruendung begehren -> OgGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenOGLoeschung begehren -> OgLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenFlexKapGAenderung begehren -> FlexKapGAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenFlexKapGGruendung begehren -> FlexKapGGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenFlexKapGLoeschung begehren -> FlexKapGLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenAGAenderung begehren -> AGAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenAGGruendung begehren -> AGGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenAGLoeschung begehren -> AGLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenGENAenderung begehren -> GenAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenGENGruendung begehren -> GenGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenGENLoeschung begehren -> GenLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenPSTAenderung begehren -> PSTAenderungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenPSTGruendung begehren -> PSTGruendungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenPSTLoeschung begehren -> PSTLoeschungMapper.map(begehren, makeJaxbRef, pdfPruefsummePrePostfix);
			case FBBegehrenType ignored -> throw FB100005;
		};
	}

	/**
	 * Aenderung and Loeschung Begehren carry an FBAuszug whose hash is checked, while every
	 * Gruendung case has nothing to check. Unknown subtypes give FB100005. Whether any hash is
	 * compared still depends on the checkPruefsumme flag.
	 */
	private void checkPruefsumme(FBBegehrenType begehrenJaxb) {
		switch (begehrenJaxb) {
			case FBBegehrenGmbHAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenGmbHGruendung begehren -> {}
			case FBBegehrenGmbHLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenEUAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenEUGruendung begehren -> {}
			case FBBegehrenEULoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenKGAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenKGGruendung begehren -> {}
			case FBBegehrenKGLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenOGAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenOGGruendung begehren -> {}
			case FBBegehrenOGLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenFlexKapGAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenFlexKapGGruendung begehren -> {}
			case FBBegehrenFlexKapGLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenAGAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenAGGruendung begehren -> {}
			case FBBegehrenAGLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenGENAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenGENGruendung begehren -> {}
			case FBBegehrenGENLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenPSTAenderung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenPSTGruendung begehren -> {}
			case FBBegehrenPSTLoeschung begehren -> checkPruefsumme(begehren.getFBAuszug());
			case FBBegehrenType ignored -> throw FB100005;
		}
	}

	/**
	 * Returns the same constant that verarbeiten stamps into each returned Begehren.
	 */
	public static String getModulversion() {
		return MODULVERSION;
	}
}
