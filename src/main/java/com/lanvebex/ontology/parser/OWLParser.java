package com.lanvebex.ontology.parser;

import com.lanvebex.ontology.connector.OWLOntManager;
import com.lanvebex.ontology.parser.exception.OWLParserException;
import com.lanvebex.ontology.parser.handlers.OwlHandler;
import com.lanvebex.ontology.parser.handlers.RdfXmlHandler;
import com.lanvebex.ontology.vocabulary.Namespace;
import com.lanvebex.ontologyitf.connector.IOntFactory;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntology;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.StringReader;
import java.net.URI;
import java.util.Set;

import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;
import org.xml.sax.helpers.XMLReaderFactory;

/**
 * Main class for the parser. 
 */
public class OWLParser
{
	/**
	 * Does nothing.
	 */
	public void OntParser ()
	{
		// This declares a return type, so it is an ordinary method, not a constructor.
		return;
	}

	/**
	 * Load the contents of a given file (<code>file</code>) into the factories contained in the ({@link OWLOntManager})
	 * and populate the namespace set (<code>namespaces</code>)
	 * 
	 * @param file
	 * @param owlManager
	 * @param ontFactory
	 * @param namespaces
	 * @return The ontology defined in the file
	 * @throws OWLParserException
	 * @throws OntException
	 * @throws FileNotFoundException
	 */
	public static IOntology loadOntologyFromDocument (URI file, OWLOntManager owlManager, IOntFactory ontFactory, Set<Namespace> namespaces) throws OWLParserException, FileNotFoundException, OntException
	{
		XMLReader parser = createXMLReader ();
		OwlHandler ontHandler = new OwlHandler (owlManager, ontFactory);
		RdfXmlHandler rdfxmlHandler = new RdfXmlHandler (ontHandler, file.toString());
		parser.setContentHandler(rdfxmlHandler);
		
        // new File(URI) accepts only an absolute file: URI and throws IllegalArgumentException
        // otherwise.
        File f= new File (file);
        // The stream is opened before the try, so a FileNotFoundException propagates and the
        // finally block never runs without an open stream.
        FileInputStream fr= new FileInputStream (f);
        try
        {
            InputSource inputSource= new InputSource (fr);
			parser.parse (inputSource);
			// The namespaces are added only after a successful parse; on failure the caller's set
			// is left unchanged.
			namespaces.addAll (rdfxmlHandler.getNamespaces());
			return rdfxmlHandler.getOntology();
		}
		catch (IOException e)
		{
			// An I/O failure is only printed, and the method then returns null.
			e.printStackTrace();
		}
		catch (SAXException e)
		{
            // Handlers wrap their own exceptions in SAXException; unwrapping here gives callers
            // the original type, checking the cause before the embedded exception.
            if (e.getCause() instanceof OWLParserException)
			{
				throw (OWLParserException) e.getCause();
			}
			else if (e.getException() instanceof OWLParserException)
			{
				throw (OWLParserException) e.getException();
			}
			else if (e.getException() instanceof OntException)
			{
				throw (OntException) e.getException();
			}
			else
			{
				// Any other SAX error keeps only its message; see OWLParserException(Throwable).
				throw new OWLParserException (e);
			}
		}
		finally
		{
			try
            {
                // This runs on success and on both failure paths.
                fr.close();
            }
            catch (IOException e1)
            {
                e1.printStackTrace();
            }
		}
		// Reached only after an IOException.
		return null;
	}
	
	
	/**
	 * Load the contents of a given string (<code>owlDocument</code>) into the factories contained in the ({@link OWLOntManager})
	 * and populate the namespace set (<code>namespaces</code>)
	 * 
	 * @param owlDocument
	 * @param owlManager
	 * @param ontFactory
	 * @param namespaces
	 * @return The ontology defined in the string
	 * @throws OWLParserException
	 * @throws OntException
	 */
	public static IOntology loadOntologyFromContent (String owlDocument, OWLOntManager owlManager, IOntFactory ontFactory, Set<Namespace> namespaces) throws OWLParserException, OntException
	{
		XMLReader parser = createXMLReader ();
		OwlHandler ontHandler = new OwlHandler (owlManager, ontFactory);
		// No document location is given for in-memory content.
		RdfXmlHandler rdfxmlHandler = new RdfXmlHandler (ontHandler, null);
		parser.setContentHandler(rdfxmlHandler);
		
        StringReader sr= new StringReader (owlDocument);
        try
        {
            InputSource inputSource= new InputSource (sr);
			parser.parse (inputSource);
			namespaces.addAll (rdfxmlHandler.getNamespaces());
			return rdfxmlHandler.getOntology();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		catch (SAXException e)
		{
            // The reader is closed only on this path.
            sr.close();
            if (e.getCause() instanceof OWLParserException)
			{
				throw (OWLParserException) e.getCause();
			}
			else if (e.getException() instanceof OWLParserException)
			{
				throw (OWLParserException) e.getException();
			}
			else if (e.getException() instanceof OntException)
			{
				throw (OntException) e.getException();
			}
			else
			{
				throw new OWLParserException (e);
			}
		}
		// Reached only after an IOException.
		return null;
	}
	
    /**
     * Creates a SAX reader with external parameter entities, external general entities
     * and external DTD loading disabled
     * 
     * @return An instance of a SAX XMLReader
     * @throws OWLParserException 
     */
    private static XMLReader createXMLReader () throws OWLParserException
    {
        try
		{
			// Uses the system default SAX driver.
			XMLReader parser = XMLReaderFactory.createXMLReader ();
			// With these three features off, parsing never reads external files or URLs named in
			// the document.
			parser.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			parser.setFeature("http://xml.org/sax/features/external-general-entities", false);
			// This feature is specific to Apache; a driver that does not recognise it throws a
			// SAXException, which becomes an OWLParserException.
			parser.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			return parser;
		}
		catch (SAXException e)
		{
			if (e.getCause() instanceof OWLParserException)
			{
				throw (OWLParserException) e.getCause();
			}
			else
			{
				throw new OWLParserException (e);
			}
		}
    }
}
