/*
 * Spring configuration for the core package: it scans that package for components, pulls in the
 * validation and visualisation configurations, and publishes one JAXB marshaller bean. The
 * marshaller is built from the injected application context, which resolves the XSD schema files
 * on the classpath. It covers a fixed set of generated packages, checks documents against the
 * matching schemas and writes indented XML.
 */
package at.gv.brz.bjuha.viva.core.spring;

import at.gv.brz.bjuha.backend.service.auszug.antrag.spring.SpringConfigAntragVisualisierung;
import at.gv.brz.bjuha.backend.service.einbringen.validierung.spring.SpringConfigValidierung;

import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.context.annotation.Import;
import org.springframework.oxm.jaxb.Jaxb2Marshaller;

/**
 * Spring Konfiguration fuer Viva Services.
 */
@Configuration
@ComponentScan({"at.gv.brz.bjuha.viva.core"})
@Import({
  // Beans defined in these imported configurations join the same context as the scanned
  // components.
  SpringConfigValidierung.class,
  SpringConfigAntragVisualisierung.class
})
public class SpringConfigCore {

    // Spring injects this field before it calls the bean method on this instance, so the context
    // is ready when the schema resources are looked up.
    @Autowired
    private ApplicationContext context;

    // Because the name is given explicitly, lookups and qualifiers must use this string, not the
    // method name.
    @Bean(name = "VivaCoreJaxb2Marshaller")
    public Jaxb2Marshaller getJaxb2Marshaller() throws Exception {
        Jaxb2Marshaller jaxb2Marshaller = new Jaxb2Marshaller();

        // Each entry is a Java package of generated JAXB classes. A class outside these packages
        // cannot be marshalled, so a new document type needs its package added here.
        jaxb2Marshaller.setContextPaths(
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengmbh",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenkg",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenog",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenflexkapg",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenag",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrengen",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenpst",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehreneu",
            "ns.firmenbuch_justiz_gv_at.begehren.fbbegehrenverarbeitungresponse",
            "ns.firmenbuch_justiz_gv_at.abfrage.v2.fbwertetabellen"
        );

        // getResource only builds a handle; a wrong path shows up when the marshaller initialises
        // and reads the schemas.
        jaxb2Marshaller.setSchemas(
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenGmbH.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenEU.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenKG.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenOG.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenFlexKapG.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenAG.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenGEN.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenPST.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbBegehrenVerarbeitungResponse.xsd"),
                context.getResource("classpath:at/gv/brz/bjuha/backend/service/einbringen/model/xsd/FdbWertetabellen_v2.xsd")

        );

        // The key is the standard JAXB name for the formatted-output property.
        Map<String, Object> marshallerProperties = new HashMap<>();
        // PrettyPrint output format
        marshallerProperties.put("jaxb.formatted.output", Boolean.TRUE);
        jaxb2Marshaller.setMarshallerProperties(marshallerProperties);

        // Spring initialises the returned bean, building the JAXB context and loading the schemas,
        // before other beans receive it.
        return jaxb2Marshaller;
    }
}
