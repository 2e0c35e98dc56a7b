/*
 * Command-line entry point that turns RDF vocabulary files into MQL install and remove command
 * files. main checks the argument count and reads flag/value pairs. It then prints usage, converts
 * the single file named by -input_file, or converts every .rdf file in -input_dir into one shared
 * pair of output files. Each conversion uses a fresh GenerateVocabularyMQLUtility and calls
 * parseRDFFile, then setOntology, then createMQLCommands, whose boolean chooses between
 * overwriting and appending. Parse and generation errors are printed and then rethrown to the
 * caller.
 */
package com.lanvebex.ontology.GenerateMQL;

import com.lanvebex.ontologyitf.model.IOntology;

import java.io.File;
import java.io.FilenameFilter;

public class GenerateVocabularyMQL {

	public GenerateVocabularyMQL() throws Exception {

	}
	
    public static void main(String[] args) throws Exception
    {
    	String rdfPath = null, rdfsDirPath = null, mqlDirPath = null, release = null;
    	boolean help = false;
    	System.out.println("MAIN: GenerateVocabularyMQL.main() In - Nb args: "+args.length);
    	for (int i=0; i<args.length; i++) {
    		System.out.println("   - arg "+i+": "+args[i]+"\n");
    	}
    	
    	// Only a lone flag or three flag/value pairs pass this check, e.g. -input_file a.rdf
    	// -output_dir out -release R1 is six arguments.
    	if (args.length != 6 && args.length != 1) {
    		throw (new Exception("- Vocabulary MQL generation: wrong number of arguments"));
    	}

    	try {

    		// Each value flag advances i past its value, so the loop consumes pairs. A repeated
    		// flag overwrites the earlier value, and any unknown token aborts the whole run.
    		for (int i=0; i<args.length; i++) {
    			/* Gets the vocabulary file path */
    			if (args[i].equals("-input_file")) {
    				i++; 
    				if (i>=args.length)
    					throw (new Exception("No input file path is provided"));
    				else {
    					rdfPath = args[i];
    					if (rdfPath.isEmpty())
    						throw (new Exception("No input file path is provided"));
    				}
    			}
    			
    			/* Gets the vocabulary directory path */
    			else if (args[i].equals("-input_dir")) {
    				i++; 
    				if (i>=args.length)
    					throw (new Exception("No input dir path is provided"));
    				else {
    					rdfsDirPath = args[i];
    					if (rdfsDirPath.isEmpty())
    						throw (new Exception("No input dir path is provided"));
    				}
    			}
    			
    			/* Gets the output directory path */
    			else if (args[i].equals("-output_dir")) {
    				i++; 
    				if (i>=args.length)
    					throw (new Exception("No output directory path is provided"));
    				else {
    					mqlDirPath = args[i];
    					if (mqlDirPath.isEmpty())
    						throw (new Exception("No output directory path is provided"));
    				}
    			}
    			
    			/* Gets the software level */
    			else if (args[i].equals("-release")) {
    				i++; 
    				if (i>=args.length)
    					throw (new Exception("No software level is provided"));
    				else {
    					release = args[i];
    					if (release.isEmpty())
    						throw (new Exception("No software level is provided"));
    				}
    			}
    			
    			else if (args[i].equals("-h") || args[i].equals("-help") || args[i].equals("-?")) {
    				help = true;
    				// Stops parsing at once, so help wins over any other flags.
    				break;
    			}

    			else 
    				throw (new Exception("Unexpected parameter: "+args[i]));
    		}
    		
    		// If both -input_file and -input_dir were given, only the single file branch runs.
    		if (help)
    		{
    			System.out.println("\nUsage: execute program GenerateVocabularyMQL -input_file rdf_file_path -output_dir mql_dir_path -release level [-h|-help|-?]");
    			System.out.println("   -h|-help|-?: Help");
    			System.out.println("    rdf_file_path: The path to the RDF vocabulary file");
    			System.out.println("    mql_dir_path: The dir path to the generated mql file");
    			System.out.println("\nThis command imports an RDF vocabulary file and creates the corresponding MQL commands. The mql file is saved in -output_dir, and the name is generated: input_file_name-install-level.mql");
    			System.out.println("\nIt will also generate a mql_file_path_remove.mql file in order to clean out the DB");
    		}
    		else if (rdfPath != null)
    		{
    			GenerateVocabularyMQLUtility utilityObj = null;
    			
    			File rdfFileObj = new File(rdfPath);
    			if ( !rdfFileObj.exists() )
    				throw (new Exception("Input vocabulary file is not found: "+rdfPath));

    			String rdfFileName = rdfFileObj.getName();
    			// Strips only the last extension, so colors.v2.rdf becomes colors.v2.
    			String rdfFileNameBase = rdfFileName.substring(0, rdfFileName.lastIndexOf("."));
    			
    			String mqlFileNameBase = rdfFileNameBase;
    			mqlFileNameBase += "-install";
    			// With release R1 and colors.rdf this builds colors-install-R1.mql, and the remove
    			// file below becomes colors-remove-R1.mql.
    			mqlFileNameBase += ("-" + release);
    			String mqlInstallNameWithExt = mqlFileNameBase + ".mql";
    			
    			// The name is resolved under the output directory; that directory is not checked
    			// or created here.
    			File mqlInstallFile= new File(mqlDirPath, mqlInstallNameWithExt);
    			
    				// For remove commands
    			String mqlRemoveNameWithExt = rdfFileNameBase + "-remove-" + release + ".mql";
    			File mqlRemoveFile= new File(mqlDirPath, mqlRemoveNameWithExt);
    			
    				try {
    					// Parsing rdf file to IOntology interface
    					utilityObj = new GenerateVocabularyMQLUtility();
    					
    					IOntology ontologyObj = utilityObj.parseRDFFile(rdfFileObj);
    					utilityObj.setOntology(ontologyObj);
    					
    					// Generation is skipped when parsing yields no ontology. False makes both
    					// output files start fresh.
    					if (ontologyObj != null) {
    						// Creating mql commands
    						utilityObj.createMQLCommands(mqlInstallFile, mqlRemoveFile, false);
    					}
    				}
    				catch (Exception e) {
    					e.printStackTrace();
    					throw e;
    				}
    		}
    		else if (rdfsDirPath != null)
    		{
        		// When the directory does not exist, no branch runs and the program ends without
        		// output or error.
        		File rdfsDirObj = new File(rdfsDirPath);
        		
        		// Get the file list from given directory
				if ( rdfsDirObj.exists() ) {
					// The filter keeps names ending in lower-case .rdf only. File.list gives no
					// guaranteed order, so the order of commands in the output may vary.
					String vocabFileNames[] = rdfsDirObj.list(new FilenameFilter() {
						@Override
						public boolean accept(File dirObj_, String fileName_) {
							if (fileName_.endsWith(".rdf"))
								return true;
							else
								return false;
						}
					});
					
	    			// In directory mode the output names are fixed rather than derived from the
	    			// inputs, so all vocabularies share one install file and one remove file per
	    			// release.
	    			String mqlFileNameBase = "PLMVocabulary_ds6w";
	    			mqlFileNameBase += "-install";
	    			mqlFileNameBase += "-" + release;
	    			
	    			String mqlInstallNameWithExt = mqlFileNameBase + ".mql";
	    			
	    			// File for install commands
	    			File mqlInstallFile = new File(mqlDirPath, mqlInstallNameWithExt);
	    			
    				// For remove commands
	    			String mqlRemoveNameWithExt = "PLMVocabulary_ds6w" + "-remove-" + release + ".mql";
	    			File mqlRemoveFile= new File(mqlDirPath, mqlRemoveNameWithExt);
					
    				GenerateVocabularyMQLUtility utilityObj = null;
    				boolean appendFile = false;

					// Iterating rdf file list
					for (int i=0; i<vocabFileNames.length; i++) {
		    			File file = new File(rdfsDirPath, vocabFileNames[i]);
	    				try {
	    					System.out.println("Parsing file: "+file.getAbsolutePath());
	    					
	    					utilityObj = new GenerateVocabularyMQLUtility();
	    					
	    					// Parsing rdf file to IOntology interface
	    					IOntology ontologyObj = utilityObj.parseRDFFile(file);
	    					// Unlike the single file branch, createMQLCommands is still called
	    					// when parsing returns null.
	    					if (ontologyObj != null)
	    						utilityObj.setOntology(ontologyObj);

    						// Creating mql commands
    						utilityObj.createMQLCommands(mqlInstallFile, mqlRemoveFile, appendFile);
    						// The first file overwrites the outputs and every later file appends,
    						// so commands from earlier vocabularies are kept.
    						appendFile = true;
	    				}
	    				catch (Exception e) {
	    					// The first failing file stops the loop; output already written for
	    					// earlier files stays on disk.
	    					e.printStackTrace();
	    					throw e;
	    				}
	    			}
				}
    		}
    	} catch (Exception e)
    	{
    		// The exception is rethrown unchanged, so main fails with the original error.
    		throw e;
    	}

    }

}
