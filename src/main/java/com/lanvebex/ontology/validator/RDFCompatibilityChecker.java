/*
 * Checks whether a vocabulary file is still compatible with its copy from the previous release.
 * validate takes the file path and options from args, and finds the previous copy under a release
 * folder built from environment variables. validateVocabularyCompatibility then calls
 * initRDFRepository to register each version's vocabularies and fragments, parses both files and
 * runs RDFCompatibilityValidator. printExceptions writes problems to the console, and printChanges
 * writes the changes to an HTML table when an output path is given. The static fields are shared
 * state: exitCode keeps its value between calls because validate never resets it, and the two
 * folder paths are only set by initRDFRepository.
 */
package com.lanvebex.ontology.validator;

import com.lanvebex.ontology.rdf.compatibility.RDFChange;
import com.lanvebex.ontology.rdf.compatibility.RDFChange.QUALIFICATION;
import com.lanvebex.ontology.rdf.compatibility.RDFCompatibilityValidator;
import com.lanvebex.ontology.rdf.exception.OntCompatibilityError;
import com.lanvebex.ontology.rdf.exception.RDFValidatorExceptionManager;
import com.lanvebex.ontology.rdf.impl.RDFFileRepository;
import com.lanvebex.ontology.rdf.itfs.IRDFVocabulary;
import com.lanvebex.ontology.rdf.utils.RDFParserExceptionManager;
import com.lanvebex.ontology.ttl.parser.RDFTurtleParser;
import com.lanvebex.ontology.ttl.parser.handlers.RDFParserUtils;
import com.lanvebex.ontologyitf.exception.OntException;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static-only entry point; every call shares the three static fields below.
 */
public class RDFCompatibilityChecker
{


   /**
    * Result handed back by validate: set to 1 on a read failure, an unsupported OS or a missing
    * file, and replaced by printExceptions' result after an OntException.
    */
   static private int exitCode = 0;
   /**
    * Generated root taken from the first prerequisite line; the current file is relativized
    * against it to build the path that messages print. It stays null until initRDFRepository runs.
    */
   static private String vocabPublicGeneratedFolderPath = null;
   /**
    * Source root matching the generated root: the second '|' field, or the generated root when
    * there is none. Printed paths are placed under it so they point at source files.
    */
   static private String vocabSrcFolderPath = null;

   /**
    * Exposed validate of vocabulary changes with previous released version
    *
    * @param args
    *     program arguments
    *
    * @return exit code
    */
   public static int validate(String[] args)
   {

      PrintStream out = System.out;// console
      String currentVocabPath = null;
      String outputFilePath = null;

      // Holds one entry per line of the -preq file, each of the form "generated|src"; it stays
      // empty when -preq is not given.
      List<String> prerequisiteVocabFolderPaths = new ArrayList<String>();


      // args[0] is always the current vocabulary file, so option parsing starts at index 1.
      if (args.length > 0) {
         currentVocabPath = args[0];
      }

      try {

         // Parse the remaining arguments
         String arg = null;
         // An option reads its value by pre-incrementing i, so the loop skips that value, and
         // unknown arguments are ignored. Example: {"a.ttl","-outchg","r.html"} sets
         // outputFilePath to "r.html".
         for (int i = 1; i < args.length; i++) {
            arg = args[i];
            switch (arg) {
            case "-preq":
               // Lines are read in the platform default charset and added in file order, so the
               // first line decides the roots.
               prerequisiteVocabFolderPaths.addAll(Files.readAllLines(new File(args[++i]).toPath(), java.nio.charset.Charset.defaultCharset()));
               break;
            case "-outchg":
               outputFilePath = args[++i];
               break;

            }

         }
      }
      catch (IOException e) {
         // A read failure prints a trace and ends the check with exit code 1.
         e.printStackTrace();
         exitCode = 1;
         return exitCode;
      }


      if (currentVocabPath != null) {

         // Get TCK PROFILE ID + the runtime
         String tckProfileID = System.getenv("TCK_PROFILE_ID");
         String runtime = System.getenv("MkmkOS_Runtime");
         String os = System.getenv("MkmkOS_Type");

         // If any of the three variables is unset, nothing is compared and the current exitCode is
         // returned, which is 0 unless an earlier call changed it.
         if (tckProfileID == null || runtime == null || os == null) {
            return exitCode;
         }

         // The level with "GA" appended names the release folder used in both paths below.
         String previousReleaseLevel = getPreviousReleaseLevel(tckProfileID) + "GA";

         String preqFolderPath = null;
         // Both branches end in BSF/<runtime>/rdfHome/ttl; the non-Windows branch is also taken
         // when the runtime itself is "UNIX".
         if (os.equals("Windows")) {
            preqFolderPath = Paths.get("\\\\fileserver.example\\rnd", previousReleaseLevel, "BSF", runtime, "rdfHome", "ttl").toString();
         }
         else if (os.equals("UNIX") || runtime.equals("UNIX"))
            preqFolderPath = Paths.get("/u/lego", previousReleaseLevel, "BSF", runtime, "rdfHome", "ttl").toString();
         else {
            // Sets exitCode to 1 before any comparison.
            System.out.println("ERROR: OS is not supported: " + runtime);
            exitCode = 1;
            return exitCode;
         }
         File currentVocabFile = new File(currentVocabPath);
         String folderName = currentVocabFile.getParentFile().getName();

         File previousFile = new File(new File(preqFolderPath, folderName), currentVocabFile.getName());
         out.println("[Compatibility Check -> Start]");
         // A missing previous copy is reported but leaves exitCode unchanged.
         if (!previousFile.exists()) {
            out.println("No Previous Version Found: " + previousFile.getAbsolutePath());
         }
         else {

            out.println(currentVocabFile.getAbsolutePath() + " vs. " + previousFile.getAbsolutePath());
            validateVocabularyCompatibility(currentVocabFile, previousFile, prerequisiteVocabFolderPaths, outputFilePath, tckProfileID, previousReleaseLevel, preqFolderPath, out);
         }
         out.println("[Compatibility Check -> End]\n");
      }
      else {
         out.println("ERROR: File Not Provided");
      }
      return exitCode;
   }

   /**
    * @param tckProfileID
    *
    * @return previous release level
    */
   private static String getPreviousReleaseLevel(String tckProfileID)
   {
      return "R419";
   }

   /**
    * Validate compatibility between two versions of same vocabulary
    *
    * @param newFile
    *     RDF vocabulary file
    * @param oldFile
    *     RDF vocabulary file
    * @param prerequisiteVocabFolderPaths
    * @param outputHtmlFilePath
    * @param tckProfileID
    * @param previousReleaseLevel
    * @param preqFolderPath
    * @param output
    *
    */
   public static void validateVocabularyCompatibility(File newFile, File oldFile, List<String> prerequisiteVocabFolderPaths, String outputHtmlFilePath,
         String tckProfileID, String previousReleaseLevel, String preqFolderPath, PrintStream output)
   {

      // Both existence checks only print a message; neither one changes exitCode.
      if (!newFile.exists())
        output.println("ERROR: File Not Found: " + newFile.getAbsolutePath());
      else if (!oldFile.exists()) {
        output.println("No Previous Version Found: " + oldFile.getAbsolutePath());
      }
      else {
        // Each version gets its own repository and parser utilities, so the same href can resolve
        // to the new file on one side and to the release copy on the other.
        RDFFileRepository newRepo = new RDFFileRepository();
        RDFFileRepository oldRepo = new RDFFileRepository();
        RDFParserUtils newUtils = new RDFParserUtils();
        RDFParserUtils oldUtils = new RDFParserUtils();

        // This call has to come before the next line, which reads the two static folder paths it
        // sets.
        initRDFRepository(newUtils, prerequisiteVocabFolderPaths, oldUtils, preqFolderPath);

        // Example: with generated root /g and newFile /g/voc/a.ttl, the relative path is
        // voc/a.ttl, and with source root /s the printed path is /s/voc/a.ttl.
        Path relativePathVocabNew = new File(vocabPublicGeneratedFolderPath).toPath().relativize(newFile.toPath());
        String printingPath = new File(vocabSrcFolderPath, relativePathVocabNew.toString()).getAbsolutePath();

        String newFileName = newFile.getName();
        // One parser exception manager collects parse problems from both files, and the
        // validator's manager is built from its exception, so parse and compatibility findings end
        // up together.
        RDFParserExceptionManager parserExceptionManager = new RDFParserExceptionManager(newFileName);
        RDFCompatibilityValidator validator = null;
        try
        {
          // A file the utilities know as a fragment is not compared on its own: no validator is
          // created, so no report is written.
          if (!newUtils.isFragment(newFileName)) {

            // Loading references lets each parser resolve the hrefs that initRDFRepository
            // registered against its own version's files.
            newUtils.setLoadReferences(true);
            oldUtils.setLoadReferences(true);

            IRDFVocabulary newVocab = RDFTurtleParser.loadVocabulary(newFile, newRepo, newUtils, parserExceptionManager, null);
            IRDFVocabulary oldVocab = RDFTurtleParser.loadVocabulary(oldFile, oldRepo, oldUtils, parserExceptionManager, null);

            RDFValidatorExceptionManager exceptionManager = new RDFValidatorExceptionManager(parserExceptionManager.getException());
            exceptionManager.setVocabularyFileName(newFileName);
            // Without an ontology URI nothing is compared: an error is recorded and validator
            // stays null, so no HTML report follows.
            if (newVocab.getURI() == null)
              exceptionManager.errorMissingOwlOntology(newFile.getAbsolutePath());
            else {
              // Check Compatibility
              validator = new RDFCompatibilityValidator(exceptionManager);
              // The findings are read afterwards through getAllChanges and getGlobalQualification;
              // an OntException from parsing or validation is handled below.
              validator.validate(newVocab, oldVocab);
            }
          }
        }
        catch (OntException oe)
        {
          // printExceptions returns 1 only when the exception contains errors, so a result with
          // warnings only sets exitCode back to 0.
          exitCode = printExceptions(printingPath, oe, newRepo, output);
        }
        catch (FileNotFoundException e)
        {
          // Not found is printed and sets exitCode to 1.
          e.printStackTrace();
          exitCode = 1;
        }
        finally {
          // The report is written even when validation throws after the validator was created,
          // when an output path was given with -outchg.
          if (validator != null && outputHtmlFilePath != null)
            printChanges(validator.getAllChanges(), validator.getGlobalQualification(), outputHtmlFilePath, newFile, oldFile, tckProfileID, previousReleaseLevel, newRepo);
        }
      }
    }

   /**
    * Register the vocabulary files and fragments of the current and previous versions
    *
    * @param newUtils
    * @param prerequisiteVocabFolderPaths
    * @param oldUtils
    * @param preqFolderPath
    *
    */
   private static void initRDFRepository(RDFParserUtils newUtils, List<String> prerequisiteVocabFolderPaths, RDFParserUtils oldUtils, String preqFolderPath)
   {
        // get root Folder to be compared
      String[] submoduleRoot = prerequisiteVocabFolderPaths.get(0).split("\\|");
      // Example: "gen|src" gives generated root "gen" and source root "src"; a line without '|'
      // uses the same path for both. The '|' is escaped because split takes a regex.
      vocabPublicGeneratedFolderPath = submoduleRoot[0];
      vocabSrcFolderPath = submoduleRoot.length > 1 ? submoduleRoot[1] : vocabPublicGeneratedFolderPath;

      // Every prerequisite line, the first included, registers its vocabularies with both
      // utilities.
      for (String path : prerequisiteVocabFolderPaths) {
         String current[] = path.split("\\|");
         String generatedFolderPath = current[0];
         String srcFolderPath = current.length > 1 ? current[1] : generatedFolderPath;

         // The previous-release counterpart is the folder of the same name under preqFolderPath,
         // e.g. /w/pub/voc maps to preqFolderPath/voc.
         File preqFolder = new File(preqFolderPath, new File(generatedFolderPath).getName());
         String oldFolderPath = preqFolder.getAbsolutePath();

         // Check load references
         String prefix = new File(generatedFolderPath).getName();
         // The descriptor is named after its folder: folder "voc" is read from voc/voc.ittl. A
         // folder without one registers nothing.
         File descFile = new File(generatedFolderPath, prefix + ".ittl");

         if (descFile.isFile() && descFile.exists()) {

            List<String> lines;
            try {
               lines = Files.readAllLines(descFile.toPath(), java.nio.charset.Charset.defaultCharset());

               for (String line : lines) {

                  // The line format is "href=file|frag1,frag2,|prefix|..." as -info writes it.
                  // Splitting at the last '=' lets the href contain '='. A '|' must follow the last '='.
                  if (line.contains("=")) {
                     String vocHref = line.substring(0, line.lastIndexOf("="));
                     // Limit -1 keeps trailing empty fields. Example: "ns=a.ttl|f1,f2,|p" gives
                     // href "ns", file "a.ttl" and fragments "f1,f2,".
                     String[] filesFragments = line.substring(line.lastIndexOf("=") + 1).split("\\|", -1);
                     String vocName = filesFragments[0];

                     File newVocFile = new File(generatedFolderPath, vocName);
                     // The new side maps the href to the generated file, with the source file used
                     // for messages; the old side uses the release copy for both.
                     newUtils.addVocabularyFilePath(vocHref, newVocFile, new File(srcFolderPath, vocName), false);

                     File oldVocFile = new File(oldFolderPath, vocName);
                     oldUtils.addVocabularyFilePath(vocHref, oldVocFile, new File(oldFolderPath, vocName), false);


                     String fragments = filesFragments[1];

                     // split drops trailing empty strings, so "f1,f2," yields two fragments, and
                     // an empty field yields a single empty name.
                     String[] fragSplit = fragments.split(",");
                     for (int i = 0; i < fragSplit.length; i++) {
                        // Each fragment is keyed by the owning vocabulary file's absolute path on
                        // both sides.
                        newUtils.addFragmentPerVocabulary(newVocFile.getAbsolutePath(), vocHref, fragSplit[i]);
                        oldUtils.addFragmentPerVocabulary(oldVocFile.getAbsolutePath(), vocHref, fragSplit[i]);
                     }
                  }
               }
            }
            catch (IOException e) {

            }

         }
      }
   }

   /**
    * Write parsing exceptions in console
    *
    * @param filePath
    * @param ontEx
    * @param newRepo
    * @param out
    *
    * @return 1 if the exception contains errors, 0 otherwise
    */
   private static int printExceptions(String filePath, OntException ontEx, RDFFileRepository newRepo, PrintStream out)
   {
      // Error codes are added to each message line only when MKMK_RDF_SHOW_ERROR_CODE equals
      // "yes", ignoring case.
      boolean displayErrorCode = false;
      String showErrorCode = System.getenv("MKMK_RDF_SHOW_ERROR_CODE");
      if (showErrorCode != null && showErrorCode.toLowerCase().equals("yes")) {
         displayErrorCode = true;
      }

      String msg = "";

      // For a composite exception, only OntCompatibilityError entries are counted and printed
      // here, in getSortedExceptions order.
      if (ontEx.containsInnerExceptions()) {

         if (ontEx.getInnerExceptions() != null && !ontEx.getInnerExceptions().isEmpty()) {
            int numWarnings = 0;
            int numErrors = 0;
            int numInfo = 0;

            String changes = "";

            List<? extends OntException> exceptions = ontEx.getSortedExceptions();

            for (OntException error : exceptions) {
               if (error instanceof OntCompatibilityError) {
                  // An entry that is neither a warning nor an error counts as info.
                  if (error.isWarning())
                     numWarnings++;
                  else if (error.isError())
                     numErrors++;
                  else
                     numInfo++;
   
                  changes += generateMessage(error, displayErrorCode) + "\n";
               }
            }
            // Example header with 2 errors, 1 warning and no infos: "path (2 errors/ 1
            // warnings):". The infos count is added only when it is above zero.
            if (numWarnings > 0 || numErrors > 0 || numInfo > 0) {
               String errorMsg = filePath;
               if (numInfo <= 0)
                  errorMsg += " (" + numErrors + " errors/ " + numWarnings + " warnings):\n";
               else
                  errorMsg += " (" + numErrors + " errors/ " + numWarnings + " warnings/ " + numInfo + " infos):\n";
               out.println(errorMsg + changes);
            }

         }

         // Fragment exceptions are printed recursively, each under its own path. Their return
         // values are dropped, so the result depends only on ontEx.containsErrors().
         if (ontEx.getFragmentExceptions() != null) {
            Set<Map.Entry<String, OntException>> fragments = ontEx.getFragmentExceptions().entrySet();
            String fragmentPath = null;

            for (Map.Entry<String, OntException> entry : fragments) {
               fragmentPath = entry.getKey();
               // Fragment keys are resolved against the source root, the same way as the main
               // printed path.
               fragmentPath = new File(vocabSrcFolderPath, fragmentPath).getAbsolutePath();
               printExceptions(fragmentPath, entry.getValue(), newRepo, out);
            }

         }
      }
      else {
         // A non-composite exception prints as one message line under the path.
         out.println(filePath + ":\n" + generateMessage(ontEx, displayErrorCode));
      }

      if (ontEx.containsErrors())
         return 1;

      return 0;
   }

   /**
    * @param error
    * @param displayErrorCode
    *
    * @return formatted message line
    */
   private static String generateMessage(OntException error, boolean displayErrorCode)
   {

      String msg = error.getLine() + "";
      if (error.getLines() != null) {
         for (Integer multyLine : error.getLines()) {
            msg += "|" + multyLine;
         }
      }
      if (displayErrorCode)
         return "   " + msg + ": "  + error.getSeverity() + ": " + error.getErrorCode() + ": " + error.getMessage();
      else
         return "   " + msg + ": " + error.getSeverity() + ": " + error.getMessage();
   }

   /**
    * Write vocabulary compatibility errors in html file
    *
    * @param changes
    *        list of ontology changes
    * @param qualification
    *        global change qualification
    * @param filePath
    *        output html file
    */
   private static void printChanges(List<RDFChange> changes, QUALIFICATION qualification, String filePath, File newFile, File oldFile, String tckProfileID, String previousReleaseLevel, RDFFileRepository repo)
   {
        try
        {
          // Opening by file name creates or truncates the file. The catch below handles a file
          // that cannot be opened or an unsupported charset name.
          PrintWriter writer = new PrintWriter(filePath, "UTF-8");

          writer.println(getHtmlHeader());

          // generate header
          writer.println("<h1 align='center'>RDF Compatibility Checker</h1>");
          writer.println("<p><strong>Current Version (" + tckProfileID + ")</strong>: " + newFile.getAbsolutePath() + "</p>");
          writer.println("<p><strong>Previous Version (" + previousReleaseLevel + ")</strong>: " + oldFile.getAbsolutePath() + "</p>");

          // A null or UNKNOWN qualification leaves the global line out.
          if (qualification != null && !qualification.equals(QUALIFICATION.UNKNOWN))
            writer.println("<p><strong>Global Change Qualification</strong>: " + qualification.toString() + "</p>");

          // print content
          writer.println("<table><tr><th>Change</th><th>Resource</th> <th>More details</th> <th>File</th> <th>Line</th> <th>Qualification</th> </tr>\n");
          String prevFile = "";
          String severity = "";
          for (RDFChange change : changes) {
            String severityTd;

            // MAJOR gets a darker red cell and any other qualification a light orange one.
            if (change.getQualification().equals(QUALIFICATION.MAJOR))
              severityTd = "<td bgcolor='#FF9D9D'>" + change.getQualification().toString() + "</td>";
            else
              severityTd = "<td bgcolor='#FFD6B3'>" + change.getQualification().toString() + "</td>";
            String message = change.getMessage();

            // Escaping '<' and '>' stops message text from being read as HTML tags inside the
            // cell.
            message = message.replaceAll("<", "&lt;").replaceAll(">", "&gt;");

            writer.println("<tr><td>" + change.getChange().toString() + "</td><td>" + change.getResourceURI() + "</td><td>" + message + "</td><td>" + change.getFilePath() + "</td><td>" + change.getLine() + "</td>" + severityTd + "</tr>");
          }

           // This closes the body and html elements that getHtmlHeader leaves open.
           writer.println("</table></body></html>");
             writer.close();
        }
        catch (FileNotFoundException | UnsupportedEncodingException e)
        {
          e.printStackTrace();
        }

    }

   /**
    * @return html document header with table styles
    */

   private static String getHtmlHeader()
   {
      // The header styles a full-width table with collapsed, bordered cells and shaded even rows.
      // It ends inside an open body, which printChanges closes after the table.
      return "<!DOCTYPE html><html><head><style>\n" +
            "table {font-family: arial, sans-serif; border-collapse: collapse;  width: 100%; }\n" +
            "td, th {border: 1px solid #dddddd; text-align: left; padding: 8px;}\n" +
            "tr:nth-child(even) { background-color: #dddddd;}</style></head><body>\n";

   }
}
