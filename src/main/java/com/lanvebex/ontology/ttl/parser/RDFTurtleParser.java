package com.lanvebex.ontology.ttl.parser;

import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.OntologyURIFoundNotification;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.grammar.ParseException;
import com.lanvebex.ontology.ttl.parser.grammar.SimpleCharStream;
import com.lanvebex.ontology.ttl.parser.grammar.TokenMgrError;
import com.lanvebex.ontology.ttl.parser.grammar.TurtleFileParser;
import com.lanvebex.ontology.ttl.parser.grammar.TurtleFileParserTokenManager;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontology.ttl.parser.handlers.TurtleHandler;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntSyntacticError;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;

/**
 * Front of the Turtle parser: drives TurtleFileParser with a TurtleHandler on a file and fills the
 * repository. Findings that do not stop the parse stay in the exception manager.
 */
public class RDFTurtleParser {

	/**
	 * Load a vocabulary with a fresh repository, parser utils and exception manager.
	 * @param file Turtle file
	 * @return the loaded vocabulary
	 * @throws FileNotFoundException the file does not exist
	 * @throws OntException the container of all findings, when the parse stopped
	 */
	public static IRDFVocabulary loadVocabulary(File file) throws FileNotFoundException, OntException {
		return loadVocabulary(file, new RDFFileRepository(), new RDFParserUtils(), new RDFParserExceptionManager(file.getName()), null);
	}

	/**
	 * Load a vocabulary, its fragments and the vocabularies it references into the repository.
	 * @param file Turtle file
	 * @param repository repository to fill
	 * @param utils parser utils
	 * @param exceptionManager exception manager of the file
	 * @param outputFile file that lists the loaded fragments and referenced vocabularies, or null
	 * @return the loaded vocabulary, made the current vocabulary of the repository
	 * @throws FileNotFoundException the file does not exist
	 * @throws OntException the container of all findings, when the parse stopped
	 */
	public static IRDFVocabulary loadVocabulary(File file, RDFFileRepository repository, RDFParserUtils utils,
			RDFParserExceptionManager exceptionManager, File outputFile) throws FileNotFoundException, OntException {
		TurtleHandler handler = new TurtleHandler(repository, file, utils, exceptionManager);
		handler.setOutputFile(outputFile);
		try {
			parse(file, handler);
		} catch (OntException e) {
			throw recordException(file, exceptionManager, e);
		}
		// A nested load may have left another vocabulary current, and one without URI never sets it.
		repository.setCurrentVocabulary(handler.getVocabulary());
		return handler.getVocabulary();
	}

	/**
	 * Read a vocabulary up to the end of its ontology subject: URI, prefix and fragments.
	 * @param file Turtle file
	 * @param repository repository
	 * @param utils parser utils
	 * @param exceptionManager exception manager of the file
	 * @return the vocabulary, without URI when the file declares no ontology
	 * @throws FileNotFoundException the file does not exist
	 * @throws OntException the container of all findings, when the parse stopped
	 */
	public static IRDFVocabulary retrieveVocabularyURI(File file, RDFFileRepository repository, RDFParserUtils utils,
			RDFParserExceptionManager exceptionManager) throws FileNotFoundException, OntException {
		TurtleHandler handler = new TurtleHandler(repository, file, utils, exceptionManager);
		handler.setVocabURIOnly(true);
		try {
			parse(file, handler);
		} catch (OntologyURIFoundNotification e) {
			// The ontology subject has ended: the rest of the file is not needed
		} catch (OntException e) {
			throw recordException(file, exceptionManager, e);
		}
		return handler.getVocabulary();
	}

	/**
	 * Parse a fragment with the handler of its vocabulary.
	 * @param fragment fragment file
	 * @param handler handler of the vocabulary
	 * @throws FileNotFoundException the file does not exist
	 * @throws OntException a syntax error or a finding that stops the parse
	 */
	public static void loadFragment(File fragment, TurtleHandler handler) throws FileNotFoundException, OntException {
		parse(fragment, handler);
	}

	/**
	 * Parse a UTF-8 file; a syntax or lexical error becomes an OntSyntacticError with its line,
	 * named after the file the handler is reading.
	 */
	private static void parse(File file, TurtleHandler handler) throws FileNotFoundException, OntException {
		InputStream in = new FileInputStream(file);
		try {
			SimpleCharStream stream = new SimpleCharStream(in, "UTF-8", 1, 1);
			TurtleFileParser parser = new TurtleFileParser(new TurtleFileParserTokenManager(stream));
			try {
				parser.parse(handler);
			} catch (ParseException e) {
				throw new OntSyntacticError(e.getMessage(), OntException.SEVERITY.error, handler.getVocabularyFileName(), e.currentToken.next.beginLine, null);
			} catch (TokenMgrError e) {
				throw new OntSyntacticError(e.getMessage(), OntException.SEVERITY.error, handler.getVocabularyFileName(), stream.getEndLine(), null);
			}
		} catch (java.io.UnsupportedEncodingException e) {
			throw new OntException(e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// Nothing was written
			}
		}
	}

	/**
	 * Record an exception of this file once (fragment ones are already recorded by the handler)
	 * and return the container of all findings.
	 */
	private static OntException recordException(File file, RDFParserExceptionManager exceptionManager, OntException e) {
		if (e.getFileName() == null) {
			e.setFileName(file.getName());
		}
		if (e.getFileName().equals(file.getName())) {
			exceptionManager.addException(e);
		}
		return exceptionManager.getException();
	}
}
