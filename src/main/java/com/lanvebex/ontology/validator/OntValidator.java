/*
 * Checks a Turtle vocabulary from the command line, or with -info builds a URI-to-file mapping and
 * documentation folders. For validation, main parses flags and calls validateVocabulary, which
 * loads the prerequisite list into RDFParserUtils and parses the file. For RDF APP modules it then
 * computes RDFS entailments, runs RDFValidator and, with -semchk, an OWL-DL TBox consistency
 * check, before writing XML reports and HTML/JSON docs. Problems arrive as OntException trees
 * rendered by printExceptions and generateMessage, which raise the shared exitCode field to 1 on
 * error severity. Generated paths collect in a list that is appended to the mkmk file under a
 * "#generated" marker.
 */
package com.lanvebex.ontology.validator;

import com.lanvebex.ontology.rdf.DependentApps;
import com.lanvebex.ontology.rdf.adapter.OntologyAdapter;
import com.lanvebex.ontology.rdf.exception.RDFValidatorExceptionManager;
import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.impl.RDFVocabulary;
import com.lanvebex.ontology.rdf.itfs.IRDFURI;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.rdf.validator.RDFValidator;
import com.lanvebex.ontology.reasoner.IOWLReasoner;
import com.lanvebex.ontology.reasoner.exception.ClashDetectedException;
import com.lanvebex.ontology.reasoner.exception.ClashesDetectedException;
import com.lanvebex.ontology.reasoner.exception.InconsistentTBoxException;
import com.lanvebex.ontology.reasoner.owldl.OWLDLReasoner;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontology.ttl.serializer.html.RDFHtmlSerializer;
import com.lanvebex.ontology.ttl.serializer.html.odl.RDFOperationHtmlSerializer;
import com.lanvebex.ontology.ttl.serializer.html.tdl.RDFTemplateHtmlSerializer;
import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.model.IOntClass;
import com.lanvebex.ontologyitf.model.IOntology;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.Stack;
import java.util.stream.Collectors;

/**
 * IKM RDF Checker
 */
public class OntValidator {

	/**
	 * Result of the last validateVocabulary run: reset to 0 at its start, set to 1 by
	 * generateMessage on any error-severity message, by I/O failures, or by
	 * printInconsistencyExceptions.
	 */
	private int exitCode = 0;

	/**
	 * Set by initRDFParserUtils from the part before '|' of the first prerequisite line;
	 * validateVocabulary relativizes the checked file against it.
	 */
	private String vocabPublicGeneratedFolderPathStr = null;
	/**
	 * Second '|' part of the first prerequisite line, or the same value as the public folder when
	 * absent; reported file names and fragment names are rebased onto it.
	 */
	private String vocabSrcFolderPath = null;


	/**
	 * Prefix of the info attribute of every violation element; the error code is appended to it.
	 */
	private final String dsdocLink = "http://docs.example/devdoc/en/InternalDoc.htm?show=English/RDFFoundations/rules.htm#"; 
	private static ArrayList<String> toleratedFWs;

	/**
	 * Vocabulary Validator Main function: <br>
	 * java com.lanvebex.ontology.validator.OntValidator rdfChecker.Definition.txt
	 * 
	 * @param args: -preq filelist.txt -outmkmk dsbasekerncapa.mkmk -outmkscc rdfChecker.xml -semchk -o
	 * dsbasekerncapa.ser -outttl dsbasekerncapa.ttl -outEntailed inf.ttl -modtype rdf app -rdfdoc yes -outPublicDoc PublicDoc -outProtectedDoc ProtectedDoc -info -cmpchk ttlFile
	 * @throws Exception 
	 **/
	public static void main(String[] args) throws Exception {
		// Local exit code passed to System.exit; the instance field of the same name is a separate
		// value returned through validateVocabulary.
		int exitCode = 0;
		boolean semchk = false;
		boolean cmpchk = false;
		boolean infoParam = false;
		
		int status = 0;
		
		boolean generateRDFDocs = false;
		
		String definitionFile = null;
		String mkmkPathname = null;
		String outPathname = null;
		String outttlPathname = null;
		String serPathname = null;
		String publicDocFolderPath = "";
		String protectedDocFolderPath = "";
		String modtype = null;
		String preqFilepath = null;
		String outmkschgPathname = null;
		

		ArrayList<String> generatedFiles = null;

		List<String> filelist = new ArrayList<String>();
		// The definition file must be the first argument; flags are scanned from index 1.
		if (args.length > 0)
			definitionFile = args[0];
		
		// Each value-taking flag consumes the following argument through ++i, so a value flag
		// given last throws ArrayIndexOutOfBoundsException. Unknown tokens fall to default and are
		// ignored.
		for(int i=1; i < args.length; i++) {
			switch(args[i]) {
			case "-preq":
				preqFilepath = args[++i];
				// Every -preq occurrence appends all lines of its file, so several lists
				// accumulate in order.
				filelist.addAll(Files.readAllLines(new File(preqFilepath).toPath(), Charset.defaultCharset()));
				break;
			case "-o":
				outPathname = args[++i];
				break;
			case "-outmkmk":
				mkmkPathname = args[++i];
				break;
			case "-outttl":
				outttlPathname = args[++i];
				break;
			case "-outEntailed":	
				serPathname = args[++i]; // entailedTriples
				break;
			case "-modtype":
				// Example: "-modtype rdf app" reads "rdf", upper-cases it and maps it to "RDF
				// APP"; the stray "app" token then hits the default branch.
				modtype = args[++i].toUpperCase();
				if(modtype.equals("RDF"))
					modtype = "RDF APP";
				break;
			case "-rdfdoc":
				String generateRDFDocParam = args[++i].toLowerCase();
				// Case-insensitive: "1", "yes" or "true" enable docs; any other value disables
				// them.
				generateRDFDocs = generateRDFDocParam.equals("1") || generateRDFDocParam.equals("yes") || generateRDFDocParam.equals("true");
				break;
			case "-outPublicDoc":
				publicDocFolderPath = args[++i];
				break;
			case "-outProtectedDoc":
				protectedDocFolderPath = args[++i];
				break;
				
			case "-outmkscc":	
				outmkschgPathname = args[++i];
				break;
			case "-semchk":
				semchk = true;
				break;
			case "-cmpchk":
				cmpchk = true;
				break;
			case "-info":
				infoParam = true;
				break;
			default:
				break;
			}
		}
		
		if(definitionFile != null) {
			generatedFiles = new ArrayList<String>();

			// Info mode parses no vocabulary content beyond its URI, prefix and fragments and
			// always exits with 0.
			if(infoParam) {
				//location of mksc files generation: definitionFile.getParentFile().getParentFile()
				List<String> vocabFilepaths = Files.readAllLines(new File(definitionFile).toPath(), Charset.defaultCharset()).stream().filter(l -> l.contains(".ttl=")).collect(Collectors.toList());
				ArrayList<String> generatedFilesVar = new ArrayList<String>();
				OntValidator ontValidator = new OntValidator();
				
				// outPathname is the mapping file here; completePath=false stores paths relative
				// to its folder.
				ontValidator.generateURIFileMappings(vocabFilepaths, outPathname, modtype, generateRDFDocs, publicDocFolderPath, protectedDocFolderPath, System.out, false, generatedFilesVar);
				// Must follow the mapping step, because generatedFilesVar then holds the
				// vocabulary file names used to decide which doc files are obsolete.
				ontValidator.initRDFDocFolders(generateRDFDocs, protectedDocFolderPath, publicDocFolderPath, generatedFilesVar);
				if(mkmkPathname != null) {
					// The application folder is the grandparent of the definition file.
					String appPath = new File(definitionFile).getParentFile().getParentFile().getAbsolutePath();
					String generatedFile = DependentApps.generateDependencies(appPath);
					if(generatedFile != null)
						generatedFiles.add(generatedFile);
					registerGeneratedFiles(generatedFiles, new File(mkmkPathname));
				}
				exitCode = 0;
			}else {
				toleratedFWs = new  ArrayList<String>(Arrays.asList("XCTAutomaticPreparation"));	
				StringBuilder entailedTriples = new StringBuilder();
				boolean isSerialized = true;
				// Without -outmkmk, the generated-file list is appended to the -o file.
				if(mkmkPathname == null)
					mkmkPathname = outPathname;
				File mkmkFile = new File(mkmkPathname);
				OntValidator ontValidator = new OntValidator();
				exitCode = ontValidator.validateVocabulary(definitionFile, outmkschgPathname, filelist, semchk, cmpchk, serPathname, entailedTriples, modtype, mkmkFile, generatedFiles, System.out);
				
				if(cmpchk) {
					// Requires -preq when -cmpchk is given; the report folder sits in the
					// grandparent of the prerequisite list file.
					File mkrdfchgFolder = new File(new File(preqFilepath).getParentFile().getParentFile(), "mkrdfchg");
					if(!mkrdfchgFolder.exists())
						mkrdfchgFolder.mkdir();
					File mkrdfchgFile = new File(mkrdfchgFolder, new File(definitionFile).getName()+".html");
					
					String[] compatibilityCheckerParams = new String[] {definitionFile, "-preq", preqFilepath, "-outchg", mkrdfchgFile.getAbsolutePath()};
					int cmpExitCode = RDFCompatibilityChecker.validate(compatibilityCheckerParams);
					// A validation failure keeps priority; the compatibility result only counts
					// when validation passed.
					if(exitCode == 0)
						exitCode = cmpExitCode;
				}
					
				if(exitCode == 0) {
					// Reached only on success, so -outttl is required for successful runs.
					File outttlFile = new File(outttlPathname);
					// The output Turtle file is a copy of the source followed by the entailed
					// triples gathered during validation.
					Files.copy(new File(definitionFile).toPath(), outttlFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
					if(isSerialized) {
						BufferedWriter bw = new BufferedWriter(new FileWriter(outttlFile,true));
						bw.write("\n##### Entailed Triples Generated by the RDF Mkmk Checker #####\n\n");
						bw.write(entailedTriples.toString());
						bw.newLine();
						bw.flush();
						bw.close();
					}
					// Generated files are registered only when every check passed.
					ontValidator.registerGeneratedFiles(generatedFiles, mkmkFile);
				}
			}
		}else
			System.out.println("ERROR: File Not Provided");
		System.exit(exitCode);
	}
	
	/**
	 * Appends rather than overwrites: writes nothing for an empty list, otherwise a "#generated"
	 * line followed by one path per line.
	 */
	private static void registerGeneratedFiles(ArrayList<String> generatedFiles, File mkmkFile) throws IOException {
		if(!generatedFiles.isEmpty()) {
			FileWriter fw = new FileWriter(mkmkFile, true);
			BufferedWriter bw = new BufferedWriter(fw);
			try {
				bw.write("#generated");
				bw.newLine();
				for(String file: generatedFiles) {
					bw.write(file);
					bw.newLine();
				}
			} finally {
				bw.flush();
				bw.close();
			}
		}
	}
	
	/**
	 * Returns 0 or 1. The order is: load prerequisites and parse, then RDF APP entailments and
	 * validation, then an optional OWL-DL check while still at 0, then report files, then HTML
	 * docs while still at 0.
	 */
	public int validateVocabulary(String definitionFile, String mkschgPathname, List<String> filelist, boolean semchk, boolean cmpchk, String entailedTriplesPathname, StringBuilder entailedTriples, String modtype, File mkmkFile, ArrayList<String> generatedFiles, PrintStream printer) {
		exitCode = 0;
		// A relative path resolves against the working directory.
		File ttlFile = new File(definitionFile);//relative path
		if(ttlFile.exists()) {
			
			// Maps each report XML path to its growing content; initMksccContent opens entries,
			// generateMessage appends violations, and the writing step closes and saves them.
			Hashtable<String, StringBuilder> mkschgContentTable = new Hashtable<String,StringBuilder>();
			RDFFileRepository repository = new RDFFileRepository();
			RDFParserUtils rdfUtils = new RDFParserUtils();
			if(semchk) System.out.println("OWL-DL Consistency Validation..");
			
			String vocabFilename = ttlFile.getName();
			
			// Reads filelist.get(0), so an empty prerequisite list throws
			// IndexOutOfBoundsException. It must run before the relativize step below, which uses
			// the folders it sets.
			initRDFParserUtils(rdfUtils, filelist);
			rdfUtils.setInVocabularyFolder(isInVocabularyFolder(ttlFile));
			
			//Check if it is a mksc file (fragment) or not (top-module)
			boolean isFragment = rdfUtils.isFragment(vocabFilename);
			
			// Only top modules load references and get report entries for themselves and their
			// fragments.
			if(!isFragment) {
				rdfUtils.setLoadReferences(true);
				//init mksc content based on the current file and its fragments
				initMksccContent(rdfUtils, mkschgContentTable, mkschgPathname, ttlFile.getAbsolutePath());
			}
			
			// Maps the file into the source folder so messages name the source file. Example:
			// public "/g/v", file "/g/v/a.ttl", source "/s" gives "/s/a.ttl". Path.relativize
			// throws if one path is absolute and the other relative.
			Path relativeVocabPath = new File(vocabPublicGeneratedFolderPathStr).toPath().relativize(ttlFile.toPath());
			
			String vocabFileProtectedName = new File(vocabSrcFolderPath, relativeVocabPath.toString()).getAbsolutePath();
			RDFParserExceptionManager exceptionManager = new RDFParserExceptionManager(vocabFilename);
			
			IRDFVocabulary vocabulary = null;
			
			try {
				File entailedTriplesFile=null;
				if(entailedTriplesPathname != null) {
					entailedTriplesFile = new File(entailedTriplesPathname);
					// Created empty up front so the existence check below passes even before any
					// entailment is written.
					entailedTriplesFile.createNewFile();//Generation of the inferred triples
				}

				// References stay enabled only for RDF APP modules; other types turn them off even
				// for top modules.
				if(modtype == null || !modtype.toUpperCase().equals("RDF APP"))
					rdfUtils.setLoadReferences(false);
				vocabulary = RDFTurtleParser.loadVocabulary(ttlFile, repository, rdfUtils, exceptionManager, mkmkFile);
				if(modtype != null && modtype.toUpperCase().equals("RDF APP")) {
					// Entailments are computed for top modules that declare a URI, and for any
					// _js.ttl file.
					if((vocabulary.getURI() != null && !rdfUtils.isFragment(vocabFilename)) || definitionFile.endsWith("_js.ttl")) {
						StringBuilder entailedTriplesTmp = new StringBuilder();
						RDFSEntailment.generateVocabularyEntailments(vocabulary, repository, entailedTriplesTmp);
						
						// The shared builder receives the raw entailments; main appends them to
						// the output Turtle file.
						entailedTriples.append(entailedTriplesTmp);
						if(entailedTriplesFile != null && entailedTriplesFile.exists()) {
							String entailedTriplesContent = entailedTriplesTmp.toString();
							
							//restores the rdfs namespace of the entailed subClassOf/subPropertyOf triples
							String ns1 = "<http://www.3ds.com/RDF/Corpus/Inf/aHR0cDovL3d3dy53My5vcmcvMjAwMC8wMS9yZGYtc2NoZW1hIw.";
							// Only subClassOf and subPropertyOf predicates under ns1 are
							// rewritten, and only in the -outEntailed file; the shared builder
							// keeps the original text.
							String ns1Replacement = "<http://www.w3.org/2000/01/rdf-schema#";
							entailedTriplesContent = entailedTriplesContent.replaceAll(ns1+"subClassOf>", ns1Replacement+"subClassOf>");
							entailedTriplesContent = entailedTriplesContent.replaceAll(ns1+"subPropertyOf>", ns1Replacement+"subPropertyOf>");
	
							// append=false overwrites any previous entailed-triples file.
							FileWriter fw = new FileWriter(entailedTriplesFile, false);
							fw.write(entailedTriplesContent);
							fw.flush();
							fw.close();
						}
					}
					
					// Seeded with the parser's collected exception so parse and validation
					// problems end up in one report.
					RDFValidatorExceptionManager rdfValidatorExceptionManager = new RDFValidatorExceptionManager(exceptionManager.getException());
					rdfValidatorExceptionManager.setVocabularyFileName(ttlFile.getName());
					RDFValidator rdfValidator = new RDFValidator(repository, rdfValidatorExceptionManager);
					rdfValidator.setCompatibilityCheck(cmpchk);
					rdfValidator.validate(vocabulary, rdfUtils.isFragment(vocabFilename), rdfUtils.getFileAccessPermission());
				}else {
					// Outside RDF APP only parser problems are reported, and only when they carry
					// inner exceptions.
					OntException parserException = exceptionManager.getException();
					if(null != parserException && parserException.containsInnerExceptions())
						throw parserException;
				}
			}catch(OntException e) {
				//the exit code is set while generating the messages
				printExceptions(vocabFileProtectedName, e, repository, mkschgPathname, mkschgContentTable, printer);
			}catch (FileNotFoundException e) {
				// FileNotFoundException is a subclass of IOException, so this clause must precede
				// the generic one.
				System.out.println("ERROR: File Not Found: " + definitionFile);
				exitCode = 1;
			} catch (IOException e) {
				e.printStackTrace();
				exitCode = 1;
			}
			
			// The semantic check runs only when nothing so far produced an error.
			if((modtype != null && modtype.toUpperCase().equals("RDF APP")) && semchk && exitCode == 0 && vocabulary != null){
				try{
					IOntology owlOntology = OntologyAdapter.createOWLOntology(vocabulary, repository);
					((IOWLReasoner) OWLDLReasoner.getInstance()).checkTBoxConsistency(owlOntology, true);
				}catch(InconsistentTBoxException e) {
					// Overwrites exitCode with 1 when inconsistent classes were found, otherwise
					// with 0.
					exitCode = printInconsistencyExceptions(vocabFileProtectedName, e, repository, printer);
				}catch(OntException e) {
					//the exit code is set while generating the messages
					printExceptions(vocabFileProtectedName, e, repository, mkschgPathname, mkschgContentTable, printer);
				}
			}
			
			//Writting file
			if(!rdfUtils.isFragment(vocabFilename) && mkschgPathname != null) {
					// Reports are written only for top modules given a report path; keys include
					// each fragment's report.
					Writer out;
					try {
						Set<String> keySet = mkschgContentTable.keySet();
						for(String path : keySet) {
							File file = new File(path);
							// Creates missing parent folders before opening the stream.
							file.getParentFile().mkdirs();
							out = new OutputStreamWriter(
									new FileOutputStream(file), "UTF-8");
							// The closing root tag is added only here, so entries stay open while
							// violations are appended. UTF-8 matches the XML declaration written
							// by initMksccContent.
							out.write(mkschgContentTable.get(path).toString()+"</rdfChecker>\n");
							out.flush();
							out.close();
						}
					} catch (IOException e) {
					}
				}
			//HTML Serialization
			if(exitCode == 0 && (modtype != null && modtype.toUpperCase().equals("RDF APP")))
				try {
					// Appends the produced doc paths to generatedFiles, which main registers in
					// the mkmk file.
					generateHTMLDoc(vocabulary, ttlFile, repository, rdfUtils, generatedFiles);
			} catch (OntException | IOException e) {
				e.printStackTrace();
				exitCode = 1;
			}
		}else {
			System.out.println("ERROR: File Not Found: " + definitionFile);
			exitCode = 1;
		}
		
		return exitCode;
	}
	
	/**
	 * Documents only vocabularies that declare a URI and are not shapes ontologies. A file
	 * qualifies through its per-file flag from the .ittl file, or for every file when
	 * MKMK_RDF_GEN_HTML_DOC equals "true" in any case.
	 */
	private void generateHTMLDoc(IRDFVocabulary vocabulary, File ttlFile, RDFFileRepository repository, RDFParserUtils rdfUtils, ArrayList<String> generatedFiles) throws OntException, FileNotFoundException, IOException {
		if(vocabulary.getURI() != null && !vocabulary.isShapesOntology()) {
			boolean alwaysGenDoc = false;
			String genDocActivator = System.getenv("MKMK_RDF_GEN_HTML_DOC");
			if(genDocActivator != null && genDocActivator.toLowerCase().equals("true"))
				alwaysGenDoc = true;
			
			if(rdfUtils.isFileGenDoc(ttlFile.getAbsolutePath()) || alwaysGenDoc ) {
				IRDFVocabulary enVocabulary = null;
				
				// Optional English companion: ".../a.ttl" becomes ".../a_en.ttl". String.replace
				// changes every ".ttl" in the absolute path.
				File enVocabFile = new File(ttlFile.getAbsolutePath().replace(".ttl", "_en.ttl"));
				if(enVocabFile.exists())
					enVocabulary = RDFTurtleParser.loadVocabulary(enVocabFile);
				
				String protectedDocPath = null;
				
				// Without a protected doc path nothing is written or registered.
				protectedDocPath = rdfUtils.getFileProtectedDocPath(ttlFile.getAbsolutePath());
				if(protectedDocPath != null) {
					File vocabProtectedDocFolder = new File(protectedDocPath, "vocabularies");
					if(!vocabProtectedDocFolder.exists())
						vocabProtectedDocFolder.mkdirs();
					
					

					File vocabHtmlProtectedFile = new File(vocabProtectedDocFolder, ttlFile.getName()+"_protected.html");//_protected is important
					File vocabHtmlODLFile = new File(vocabProtectedDocFolder, ttlFile.getName()+"_odl.protected.html");
					File vocabHtmlTDLFile = new File(vocabProtectedDocFolder, ttlFile.getName()+"_tdl.protected.html");

					StringBuilder jsonContent = new StringBuilder();
					String htmlContent = null;
					
					StringBuilder jsonODLContent = new StringBuilder();
					String htmlODLContent = null;

					StringBuilder jsonTDLContent = new StringBuilder();
					String htmlTDLContent = null;
					
					// Each serializer returns HTML and fills its own JSON builder; the file names
					// passed in are used by the serializers.
					htmlContent =  RDFHtmlSerializer.serialize(vocabulary, repository, vocabulary.getReferencedNamespaces(), ((RDFVocabulary)vocabulary).getRefVocabsUsedCount(), enVocabulary, jsonContent, vocabHtmlProtectedFile.getName());
					htmlODLContent =  RDFOperationHtmlSerializer.serialize(vocabulary, repository, jsonODLContent, vocabHtmlODLFile.getName());
					htmlTDLContent =  RDFTemplateHtmlSerializer.serialize(vocabulary, repository, jsonTDLContent, vocabHtmlTDLFile.getName());
					// Nothing is written when the main HTML is null; ODL and TDL pages are written
					// only when their HTML is also non-null.
					if(htmlContent != null) {
						writeToFile(vocabHtmlProtectedFile, htmlContent, false);
						
						File jsonFolder = new File(vocabProtectedDocFolder, "json");
						if(!jsonFolder.exists())
							jsonFolder.mkdirs(); 
						
						File vocabJsonKernFile = new File(jsonFolder, vocabHtmlProtectedFile.getName()+".json");
						
						writeToFile(vocabJsonKernFile, jsonContent.toString(), false);
						
						File vocabJsonODLFile = new File(jsonFolder, vocabHtmlODLFile.getName()+".json");
						if(htmlODLContent != null){
							writeToFile(vocabHtmlODLFile, htmlODLContent, false);
							writeToFile(vocabJsonODLFile, jsonODLContent.toString(), false);
						}

						File vocabJsonTDLFile = new File(jsonFolder, vocabHtmlTDLFile.getName()+".json");
						if(htmlTDLContent != null){
							writeToFile(vocabHtmlTDLFile, htmlTDLContent, false);
							writeToFile(vocabJsonTDLFile, jsonTDLContent.toString(), false);
						}
						
						// Paths are registered only after the files are written, mirroring the
						// same null checks.
						generatedFiles.add(vocabHtmlProtectedFile.getAbsolutePath());
						generatedFiles.add(vocabJsonKernFile.getAbsolutePath());
						if(htmlODLContent != null){
							generatedFiles.add(vocabHtmlODLFile.getAbsolutePath());
							generatedFiles.add(vocabJsonODLFile.getAbsolutePath());
						}
						if(htmlTDLContent != null){
							generatedFiles.add(vocabHtmlTDLFile.getAbsolutePath());
							generatedFiles.add(vocabJsonTDLFile.getAbsolutePath());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Always appends a trailing newline after the content.
	 */
	private void writeToFile(File file, String content, boolean append) throws IOException {
		FileWriter fw = new FileWriter(file, append);
		BufferedWriter bw = new BufferedWriter(fw);
		bw.write(content);
		bw.newLine();
		bw.flush();
		bw.close();
	}

	/**
	 * Walks every ancestor, not the file itself, matching "vocabulary" case-insensitively.
	 * Example: "/x/Vocabulary/a.ttl" returns true.
	 */
	private boolean isInVocabularyFolder(File vocabtttlFile) {
		File vocabFolder = vocabtttlFile;
		do {
			vocabFolder = vocabFolder.getParentFile();
			if(vocabFolder != null && vocabFolder.getName().toLowerCase().equals("vocabulary")) {
				return true;
			}
		}while(vocabFolder != null);
		return false;
	}

	/**
	 * Does nothing without a report path. Otherwise opens the main report and one per fragment in
	 * the same folder, e.g. fragment "f1" with report "/r/main.xml" gives "/r/f1.xml".
	 */
	private void initMksccContent(RDFParserUtils rdfParserUtils, Hashtable<String, StringBuilder> mkschgContentTable, String mkschgPathname, String vocabFilepath) {
		if(mkschgPathname != null) {
			
			initMksccContent(mkschgContentTable, mkschgPathname);
			
			Set<String> fragments = rdfParserUtils.getFragmentsOfVocabulary(vocabFilepath);
			if(fragments != null)
				for(String fragment : fragments) {
					String fragmentPath = new File(new File(mkschgPathname).getParent(), fragment+".xml").getAbsolutePath();	
					initMksccContent(mkschgContentTable, fragmentPath);
				}
		}
	}

	/**
	 * An existing entry is kept, so repeated calls never reset content already appended.
	 */
	private void initMksccContent(Hashtable<String, StringBuilder> mkschgContentTable, String mkschgPathname) {
		if(!mkschgContentTable.containsKey(mkschgPathname)) {
			StringBuilder stringBuilder = new StringBuilder();
			stringBuilder.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<rdfChecker version=\"R2018x\">\n");
			mkschgContentTable.put(mkschgPathname, stringBuilder);
		}
	}

	/**
	 * Each prerequisite line reads "frameworkPath|publicDocPath|key=permission", the trailing
	 * fields optional. Registers every vocabulary listed in each framework's .ittl file with its
	 * URI, permission, doc settings and fragments.
	 */
	private void initRDFParserUtils(RDFParserUtils rdfParserUtils, List<String> filelist) {
		String[] pathDescriptor = filelist.get(0).split("\\|");
		
		this.vocabPublicGeneratedFolderPathStr = pathDescriptor[0];
		this.vocabSrcFolderPath = pathDescriptor.length > 1 ? pathDescriptor[1]:this.vocabPublicGeneratedFolderPathStr;
		
		int pos = 0;
		if(vocabPublicGeneratedFolderPathStr.contains("PublicGenerated")) {
			// Takes the text between two characters after the first '.' and the '/' before
			// PublicGenerated. Example: "./win/code/PublicGenerated/v" yields "win/code", which
			// has no '.', so inCodeFW is true.
			String runtimesFolder = vocabPublicGeneratedFolderPathStr.substring(vocabPublicGeneratedFolderPathStr.indexOf(".")+2, vocabPublicGeneratedFolderPathStr.indexOf("PublicGenerated")-1);
			
			boolean inCodeFW = !runtimesFolder.contains(".");
			rdfParserUtils.setInCodeFW(inCodeFW);// '.' means that at least a level between runtimes folder and framework folder exists
		}
		// Only the first prerequisite line is flagged as the main module.
		boolean mainMksc = true;
		for(String file : filelist) {
			pathDescriptor = file.split("\\|");
			String path = pathDescriptor[0];
			String publicDocPath = path;
			String permissionStr = "public";
			
			if(pathDescriptor.length > 1) {
				String customDocPath = pathDescriptor[1].trim();
				// A blank custom doc path keeps the framework path as the public doc path.
				if(!customDocPath.isEmpty())
					publicDocPath = pathDescriptor[1].trim();

				if(pathDescriptor.length > 2) {
					String permissionSplitStr = pathDescriptor[2];
					// Keeps the text after '=' in lower case; the default permission is "public".
					permissionStr = permissionSplitStr.substring(permissionSplitStr.indexOf("=")+1).toLowerCase();
				}
			}

			String fwName = new File(path).getName();
			// The index file sits inside the framework folder and is named after it, e.g.
			// "/p/fw/fw.ittl".
			File ittlFile = new File(path, fwName+".ittl");
			if(ittlFile.isFile() && ittlFile.exists()) {
				try {
				//Build Map of file name <==> internal URI
				List<String> ittllines = Files.readAllLines(ittlFile.toPath(), Charset.defaultCharset());
				for(String ittlline : ittllines) {
					// Lines without '=' are skipped; lastIndexOf lets the URI itself contain '='.
					if(ittlline.contains("=")) {
					String uri = ittlline.substring(0, ittlline.lastIndexOf("="));
						// Fields match the lines written by generateURIFileMappings:
						// file|fragments|prefix|modType|genDoc|protectedDoc|publicDoc. The -1
						// limit keeps empty trailing fields, and any line with more than one field
						// must have at least seven.
						String[] fileFragmentsAttributesStr = ittlline.substring(ittlline.lastIndexOf("=")+1).split("\\|", -1);
						String vocabFile = fileFragmentsAttributesStr[0];
						File vocabularyFile = new File(path, vocabFile);
						String vocabAbsFilepath = vocabularyFile.getAbsolutePath();
						rdfParserUtils.addVocabularyFilePath(uri, vocabularyFile, new File(publicDocPath, vocabFile), mainMksc);
						rdfParserUtils.addFileAccessPermission(vocabAbsFilepath, permissionStr);
						
						if(fileFragmentsAttributesStr.length > 1) {
							// Boolean.parseBoolean yields true only for "true" in any case.
							boolean fileGenDoc = Boolean.parseBoolean(fileFragmentsAttributesStr[4]);
							String protectedDocPath = fileFragmentsAttributesStr[5];
							String publicDocPath2 = fileFragmentsAttributesStr[6];
							
							rdfParserUtils.setFileGenDoc(vocabAbsFilepath, fileGenDoc);
							rdfParserUtils.setFileProtectedDocPath(vocabAbsFilepath, protectedDocPath);
							rdfParserUtils.setFilePublicDocPath(vocabAbsFilepath, publicDocPath2);
							
							String fragmentsStr = fileFragmentsAttributesStr[1].trim();
							if(!fragmentsStr.isEmpty()) {
								// A list like "f1,f2," splits to two names because split drops
								// trailing empty strings.
								String[] fragments = fragmentsStr.split(",");
								for(int i=0;i < fragments.length; i++) {
									rdfParserUtils.addFragmentPerVocabulary(vocabularyFile.getAbsolutePath(), uri, fragments[i]);
									rdfParserUtils.addFileAccessPermission(fragments[i], permissionStr);
									rdfParserUtils.setFileGenDoc(fragments[i], fileGenDoc);
									rdfParserUtils.setFileProtectedDocPath(fragments[i], protectedDocPath);
									rdfParserUtils.setFilePublicDocPath(fragments[i], publicDocPath2);
								}
							}
							
							// Entailed output of the vocabulary shares its permission under the
							// ".entailed" name.
							rdfParserUtils.addFileAccessPermission(vocabularyFile.getName()+".entailed", permissionStr);
						}
					}
				}
				} catch (IOException e) {
				}
			}
			// Every line after the first is treated as a dependency.
			mainMksc = false;
		}
	}

	//The vocabulary is valid only if the errors number = 0!
	private void printExceptions(String vocabFile, OntException exception, RDFFileRepository repository, String mkschgPathname, Hashtable<String, StringBuilder> mkschgContentTable, PrintStream printer) {

		StringBuilder stringBuilder = null;

		// Without a registered report entry the XML goes to a throwaway builder.
		// generateURIFileMappings relies on this by passing a null path and table; the null path
		// short-circuits before the table is touched.
		if(mkschgPathname != null && mkschgContentTable.containsKey(mkschgPathname))
			stringBuilder = mkschgContentTable.get(mkschgPathname);
		else
			stringBuilder = new StringBuilder();
		boolean showErrorCode = false;
		// Error codes are shown on the console only when MKMK_RDF_SHOW_ERROR_CODE equals "yes" in
		// any case.
		String showErrorCodeParam = System.getenv("MKMK_RDF_SHOW_ERROR_CODE");
		if(showErrorCodeParam != null && showErrorCodeParam.toLowerCase().equals("yes"))
			showErrorCode = true;

		String errMSg = "";
		String fileMessage = "";
		stringBuilder.append("< file name=\""+(vocabFile)+"\">\n");
		if(exception.containsInnerExceptions()) {
			if(exception.getInnerExceptions() != null && !exception.getInnerExceptions().isEmpty()){
				int warnCount = 0;
				int errCount = 0;
				int infoCount = 0;
				String errorStr = "";
				String tmpErrorMsg = "";
				// Sorted inner exceptions are each rendered; those generateMessage suppresses by
				// returning null are not counted or printed.
				ArrayList<OntException> exceptions = exception.getSortedExceptions();
				for(OntException err: exceptions) {
					tmpErrorMsg = generateMessage(err, showErrorCode, stringBuilder, vocabFile);
					if(tmpErrorMsg != null) {
						if(err.isWarning())
							warnCount++;
						else if(err.isError())
							errCount++;
						else
							infoCount++;
						errMSg += tmpErrorMsg + "\n";
					}
				}
				//Tricky Summary
				if(errCount > 0) errorStr += errCount + " errors/ ";
				if(warnCount > 0) errorStr += warnCount + " warnings/ ";
				if(infoCount > 0) errorStr += infoCount + " infos/ ";
				// If every message was suppressed the summary stays empty and nothing is printed.
				if(errorStr.endsWith("/ "))
					fileMessage = vocabFile + " ("+errorStr.substring(0, errorStr.lastIndexOf("/ "))+"):\n"+errMSg;
				if(!fileMessage.isEmpty())
					printer.println(fileMessage);
			}
			stringBuilder.append("< /file>\n");
			//Fragment errors
			if(exception.getFragmentExceptions() != null) {
				for(Map.Entry<String, OntException> frExceptionEntry : exception.getFragmentExceptions().entrySet()) {
					String fragName = frExceptionEntry.getKey();
					String mkschgComplPathname = null;
					if(mkschgPathname != null)
						mkschgComplPathname = new File(new File(mkschgPathname).getParent(), fragName+".xml").getAbsolutePath();
					OntException frException = frExceptionEntry.getValue();
					String fragFileName = new File(vocabSrcFolderPath, fragName).getAbsolutePath();
					printExceptions(fragFileName, frException, repository, mkschgComplPathname, mkschgContentTable, printer);
				}
			}
		}else {
			String message = generateMessage(exception, showErrorCode, stringBuilder, vocabFile);
			if(message != null)
				printer.println(vocabFile+":\n"+message);
			stringBuilder.append("< /file>\n");
		}
	}
	
	/**
	 * Adjusts severity before anything is emitted. In _js.ttl files "is not defined by" messages
	 * are dropped (null, no XML) and missing xsd, dskern or rdfs files become info. In localized
	 * files undefined terms and missing files become warnings, and a missing dsrefdt file is
	 * always a warning.
	 */
	private String generateMessage(OntException err, boolean showErrorCode, StringBuilder stringBuilder, String vocabFilepath) {
		String errorMessage = err.getMessage();
		
		//JS Library files
		if(vocabFilepath.endsWith("_js.ttl")) {
			if(errorMessage.contains("is not defined by"))
				return null;
			if(errorMessage.contains("\"xsd\" vocabulary file not found") || errorMessage.contains("\"dskern\" vocabulary file not found") || (errorMessage.contains("\"rdfs\" vocabulary file not found")))
				err.setSeverity(OntException.SEVERITY.info);
		}else {
			//Localized vocabulary files
			if(Arrays.stream(new String[] {"_de.ttl", "_fr.ttl", "_ja.ttl", "_ko.ttl", "_ru.ttl", "_zh.ttl", "_pt-BR.ttl", "_it.ttl", "_es.ttl"}).anyMatch(s -> vocabFilepath.endsWith(s))) {
				if(errorMessage.contains("is not defined by") || errorMessage.contains("vocabulary file not found"))
					err.setSeverity(OntException.SEVERITY.warning);
			}
		}

		if(errorMessage.contains("\"dsrefdt\" vocabulary file not found"))
			err.setSeverity(OntException.SEVERITY.warning);

		//Escaping 
		String escapedMessage = errorMessage.replaceAll("<", "&lt;");
		escapedMessage = escapedMessage.replaceAll(">", "&gt;");
		// The first violation element uses the primary line; one more element follows per
		// additional line.
		stringBuilder.append("<violation line=\""+err.getLine()+"\" rule=\""+err.getErrorCode()+"\" severity=\""+err.getSeverity()+"\" info=\""+ dsdocLink + err.getErrorCode()+"\">" + escapedMessage + "</violation>" + "\n");

		String lineNumbers = ""+err.getLine();
		List<Integer> lines = err.getLines();
		if(lines != null) {
			for(int line:lines) {
				// Console line numbers are joined by '|', e.g. "   12|40|41: error: message".
				lineNumbers += "|"+line;
				escapedMessage = err.getMessage().replaceAll("<", "&lt;");
				escapedMessage = escapedMessage.replaceAll(">", "&gt;");
				stringBuilder.append("<violation line=\""+line+"\" rule=\""+err.getErrorCode()+"\" severity=\""+err.getSeverity()+"\" info=\""+ dsdocLink + err.getErrorCode()+"\">" + escapedMessage + "</violation>" + "\n");
			}
		}

		OntException.SEVERITY severity = err.getSeverity();
		// Only raises exitCode, never lowers it, so one error in any message fails the run.
		if(severity == OntException.SEVERITY.error)
			exitCode = 1;
		if(showErrorCode)
			return "   "+lineNumbers+": " + severity + ": "+err.getErrorCode()+": " + errorMessage;
		else
			return "   "+lineNumbers+": " + severity + ": " + errorMessage;
	}
	
	/**
	 * Builds one message listing each inconsistent class with its clash paths. Returns 1 if any
	 * inconsistent class exists, else 0, and prints nothing when there are none.
	 */
	private int printInconsistencyExceptions(String vocabFile, InconsistentTBoxException e, RDFFileRepository repository, PrintStream printer) {
		Hashtable<IOntClass, ClashesDetectedException> inconsistentClasses = e.getInconsistentClassesWithClashes();
		if(!inconsistentClasses.isEmpty()) {
			String inconsistencyErrorMessage = vocabFile + " ("+inconsistentClasses.size()+" inconsistencies):\n";
			Set<IOntClass> inconsistentClassKeys = inconsistentClasses.keySet();
			for(IOntClass inconsistentClass : inconsistentClassKeys) {
				ClashesDetectedException exception = inconsistentClasses.get(inconsistentClass);
				if(exception != null) {
					inconsistencyErrorMessage += "<"+inconsistentClass.getURI()+"> is inconsistent; disjoint classes have been found in its subClassOf definition.\n";
					inconsistencyErrorMessage += "   "+exception.getClashes().size()+" Inconsistency Paths have been identified:\n";//Nb of inconsistency paths
					HashSet<ClashDetectedException> clashes = exception.getClashes();
					for(ClashDetectedException clash : clashes) {
						// A clash found without its class stacks and without an inconsistent
						// superclass has no path to print.
						if(clash.isClash() && clash.getClassStack() == null)
							continue;
						if(clash.isClash()) {
							//Class Path;
							Stack<String> classStack = clash.getClassStack();
							inconsistencyErrorMessage += "\t[";
							// Prints from the top of the stack down to index 0. Example: stack [A,
							// B, C] renders "[<C> subClassOf <B> subClassOf <A>]"; an empty stack
							// would throw on get(0).
							for(int indentation = classStack.size()-1;indentation>=1;indentation--)
								inconsistencyErrorMessage += "<"+classStack.get(indentation)+"> subClassOf ";
							inconsistencyErrorMessage += "<"+classStack.get(0)+">]\n";//Nested Path
							inconsistencyErrorMessage += "\t[";
							//Complement Class Path;
							Stack<String> compClassStack = clash.getComplementClassStack();
							// Same rendering for the path that reaches the complement class.
							for(int indentation = compClassStack.size()-1;indentation>=1;indentation--)
								inconsistencyErrorMessage += "<"+compClassStack.get(indentation)+"> subClassOf ";
							inconsistencyErrorMessage += "<"+compClassStack.get(0)+">]\n\n";//Nested Path
						}else {
							// Non-clash entries name only the inconsistent parent class.
							inconsistencyErrorMessage += "subClassOf " + clash.getInconsistentParentClass() + "\n";
						}
					}
				}
			}
			printer.println(inconsistencyErrorMessage);
			return 1;
		}
		return 0;
	}
	
	/**
	 * Rewrites the mapping file. Each entry reuses its previous line unless flagged "yes" or not
	 * mapped before, in which case only the vocabulary header is parsed. Earlier entries missing
	 * from this run are kept if their file still exists. Does nothing when no mapping file path is
	 * given.
	 */
	public void generateURIFileMappings(List<String> filesPath, String uriFilePath, String modType, boolean generateRDFDocs, String generatedPublicDocPath, String generatedProtectedDocPath, PrintStream printer, boolean completePath, ArrayList<String> generatedFiles) throws FileNotFoundException, IOException {
		if(uriFilePath != null) {
			File uriFile = new File(uriFilePath);

			//reading file if exists if it has been previously generated (local parameters should be generated if not done yet, like rdfdoc)
			Hashtable<String, String> uriFileMapping = new Hashtable<>();
			Hashtable<String, String> pathInfo = new Hashtable<>();
			
			if(uriFile.exists()) {
				List<String> content = Files.readAllLines(uriFile.toPath(), Charset.defaultCharset());
				for(String line : content) {
					// Previous lines read "uri=path|rest"; the URI ends at the last '=' and the
					// path at the first '|' after it.
					String internalURI = line.substring(0, line.lastIndexOf("="));
					String entry = line.substring(line.lastIndexOf("=")+1);
					String filepath = entry.substring(0, entry.indexOf("|"));
					uriFileMapping.put(filepath, internalURI);
					pathInfo.put(filepath, entry.substring(entry.indexOf("|")+1));
				}
			}
			// Opened only after reading, because append=false truncates the file.
			FileWriter fw = new FileWriter(uriFile, false);
			PrintWriter out = new PrintWriter(fw);

			RDFFileRepository repository = new RDFFileRepository();
			
			Path relativePath = uriFile.getParentFile().toPath();
			ArrayList<String> generatedFilesRelPath = new ArrayList<String>();
			
			for(String fileInfo : filesPath) {
				String filePath = fileInfo.substring(0, fileInfo.lastIndexOf("="));
				String generate = fileInfo.substring(fileInfo.lastIndexOf("=")+1);
				File file = new File(filePath);
				String filename = file.getAbsolutePath();//local absolute path
				// Paths are stored relative to the mapping file's folder unless completePath is
				// set.
				if(!completePath)
					filename = relativePath.relativize(file.toPath()).toString();

				generatedFilesRelPath.add(filename);
				// Bare file names, such as "a.ttl", let initRDFDocFolders tell current doc files
				// from obsolete ones.
				generatedFiles.add(file.getName());
				
				if(generate.toLowerCase().equals("yes") || !uriFileMapping.containsKey(filename)) {
					try {
						RDFParserUtils utils = new RDFParserUtils();
						RDFParserExceptionManager exceptionManager = new RDFParserExceptionManager(file.getName());
						IRDFVocabulary vocabulary = RDFTurtleParser.retrieveVocabularyURI(file, repository, utils, exceptionManager);
						IRDFURI uri = vocabulary.getURI();
						// A vocabulary without a URI gets no line, so it drops out of the mapping.
						if(uri != null) {
							String internalURI = uri.toString(); 
							String uriAndFilePath = internalURI+"="+filename+"|";
							Set<String> fragments = vocabulary.getFragments();
							if(fragments != null) {
								Iterator<String> it = fragments.iterator();
								while(it.hasNext()) {
									uriAndFilePath += it.next()+",";
								}
							}
							uriAndFilePath += "|";
							
							if(vocabulary.getPrefix() != null)
								uriAndFilePath += vocabulary.getPrefix();
							else
								uriAndFilePath += "<>";
							
							// Example line: "urn:v=voc/a.ttl|f1,f2,|ex|RDF APP|true|Prot|Pub";
							// "<>" stands in when no prefix is declared.
							out.println(uriAndFilePath + "|"+modType+"|"+generateRDFDocs+"|"+generatedProtectedDocPath+"|"+generatedPublicDocPath);
							
							OntException parserException = exceptionManager.getException();
							// Parser problems are printed, but the mapping line has already been
							// written.
							if(parserException != null && parserException.getInnerExceptions() != null && !parserException.getInnerExceptions().isEmpty())
								printExceptions(file.getAbsolutePath(), parserException, repository, null, null, printer);
						}
					} catch (OntException e) {
						printExceptions(file.getAbsolutePath(), e, repository, null, null, printer);
					}
				} else {
					out.println(uriFileMapping.get(filename)+"="+filename+"|"+pathInfo.get(filename));
				}
			}
			
			//Adding non-regenerated previous vocabularies
			Set<String> keys = uriFileMapping.keySet();
			// Carries over old entries not listed this run, provided their file still exists
			// relative to the mapping folder.
			for(String key : keys)
				if(!generatedFilesRelPath.contains(key) && new File(relativePath.toString(),key).exists()) {
					out.println(uriFileMapping.get(key)+"="+key+"|"+pathInfo.get(key));
				}
			
			out.close();
			fw.close();
		}
	}
	
	/**
	 * Does nothing unless docs are requested; creates each "vocabularies" folder, or purges
	 * obsolete files from an existing one.
	 */
	private void initRDFDocFolders(boolean generateRDFDocs, String generatedProtectedDocPath, String generatedPublicDocPath, ArrayList<String> generatedFiles) {
		if(generateRDFDocs) {
			File protectedDocFolder = new File(generatedProtectedDocPath, "vocabularies");
			if(!protectedDocFolder.exists())
				protectedDocFolder.mkdirs();
			else
				deleteObsoleteDocFiles(generatedFiles, protectedDocFolder);
				
			File publicDocFolder = new File(generatedPublicDocPath, "vocabularies");
			if(!publicDocFolder.exists())
				publicDocFolder.mkdirs();
			else
				deleteObsoleteDocFiles(generatedFiles, publicDocFolder);
		}
	}

	/**
	 * Treats the text before the first '_' as the source vocabulary name, e.g.
	 * "a.ttl_protected.html" maps to "a.ttl", and deletes the file when that name was not
	 * generated. Names without '_' are left alone.
	 */
	private void deleteObsoleteDocFiles(ArrayList<String> generatedFiles, File protectedDocPackageFolder) {
		for(File file : protectedDocPackageFolder.listFiles()) {
			String docFileName = file.getName();
			if(docFileName.contains("_")) {
				String vocabFileName = docFileName.substring(0, docFileName.indexOf("_"));
				if(!generatedFiles.contains(vocabFileName)) {
					file.delete();
				}
			}
		}
	}
}
