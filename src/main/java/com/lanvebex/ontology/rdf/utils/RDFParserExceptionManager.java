/*
 * Gathers the diagnostics raised while parsing one vocabulary file into a single OntException
 * created with warning severity. Each helper builds an OntStructuralError or OntSyntacticError
 * from a message, a severity, a file name, a line and usually an error code, then hands it to
 * addException. That method files it as a fragment exception when it names another file and as an
 * inner exception otherwise. getException returns the accumulated result.
 */
package com.lanvebex.ontology.rdf.utils;

import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_ACCESS_DENIED;
import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_ERR_DUPLICATE_PREFIX;
import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_ERR_INVALID_URI;
import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_ERR_UNFOUND_FRAGMENT;
import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_WRN_LEADING_DIGIT_IN_LOCAL_NAME;
import static com.lanvebex.ontologyitf.exception.OntException.RDF_ERROR_CODE.RDF_WRN_MISSING_PREQ;

import com.lanvebex.ontologyitf.exception.OntException;
import com.lanvebex.ontologyitf.exception.OntException.SEVERITY;
import com.lanvebex.ontologyitf.exception.OntStructuralError;
import com.lanvebex.ontologyitf.exception.OntSyntacticError;

public class RDFParserExceptionManager 
{   
    /**
     * Name of the file being parsed; diagnostics that carry any other file name are filed as
     * fragment exceptions.
     */
    private String vocabFileName;
    /**
     * Single container that accumulates every diagnostic; it is set only in the constructor.
     */
    private OntException ontException;
    
    public RDFParserExceptionManager( String vocabFileName)
    {
        this.vocabFileName = vocabFileName;
        this.ontException = new OntException(OntException.SEVERITY.warning);
    }
    
    /**
     * Only the severity varies, while the message and the RDF_WRN_MISSING_PREQ code stay the same.
     * With isReference and isDomain both false the result is a warning, a listed accepted-missing
     * vocabulary also gives a warning, and anything else gives an error; for example, isDomain
     * true with an unlisted URI records an error.
     */
    public void warningVocabularyFileNotFound(String fileName, String refVocabPrefix, String refVocabURI, int line, boolean isReference, boolean isDomain) {
        
        // These URI forms produce no diagnostic at all; refVocabURI must be non-null, since it is
        // dereferenced here first.
        if (refVocabURI.startsWith("java:") || refVocabURI.startsWith("js:") || refVocabURI.startsWith("http://www.3ds.com/RDF/RJS/ModuleFunction/"))
            return ;
            
        // The message names the prefix when one is given; a null or empty prefix falls back to the
        // full URI.
        String vocab = "";
        if (refVocabPrefix!=null && !refVocabPrefix.equals(""))
        {
            vocab = refVocabPrefix;
        }
        else
        {
            vocab = refVocabURI;
        }
        
        if (!isReference && !isDomain)
        {
           // neither a reference nor a domain: reported as a warning
           String message =  "\"" +vocab + "\" vocabulary file not found (check prerequisites)";
           addException(new OntStructuralError(message, SEVERITY.warning, fileName, line, RDF_WRN_MISSING_PREQ)); 
        }
        else if (refVocabURI.equals("http://www.w3.org/2004/02/skos/core#") || refVocabURI.equals("http://www.w3.org/2008/05/skos-xl#") 
                 || refVocabURI.toLowerCase().contains("xplan") || (fileName.endsWith("deprecated.ttl") && refVocabURI.equals("http://www.3ds.com/RDF/Corpus/Custom/")))
        {
            // vocabularies accepted as missing (SKOS, SKOSXL...) are reported as warnings
            String message =  "\"" +vocab + "\" vocabulary file not found (check prerequisites)";
            // Accepted-missing cases: two exact URIs, any URI containing xplan in any letter case,
            // and one further URI, but only when the file name ends with deprecated.ttl.
            addException(new OntStructuralError(message, SEVERITY.warning, fileName, line, RDF_WRN_MISSING_PREQ)); 
        }
        else
        {
            // all other missing references/domains are errors
            String message =  "\"" +vocab + "\" vocabulary file not found (check prerequisites)";
            addException(new OntStructuralError(message, SEVERITY.error, fileName, line, RDF_WRN_MISSING_PREQ)); 
        }
    }
    
    public void warningUnusedPrefix(String fileName, String prefix, int line)
    {
        addException(new OntSyntacticError(prefix+": prefix is not used and should be removed", SEVERITY.warning, fileName, line, RDF_ERR_DUPLICATE_PREFIX));
    }

    public void errorFragmentFileNotFound(String vocabFileName,String fragmentName)
    {
        // The parameter shadows the field, so the error carries the passed file name and line
        // number 0; if that name differs from the manager's own file, addException files it as a
        // fragment exception.
        String message =  "\"" + fragmentName + "\" fragment file not found";
        addException(new OntStructuralError(message,SEVERITY.error, vocabFileName, 0, RDF_ERR_UNFOUND_FRAGMENT )); 
    }
    
    public void warningLeadingDigitLocalName(String fileName, String token, int line)
    {
        String msg=token + " local name should not start with a digit";
        addException(new OntSyntacticError(msg,SEVERITY.warning, fileName, line, RDF_WRN_LEADING_DIGIT_IN_LOCAL_NAME)); 
    }
    
    public void warningReferencedVocabularyContainsErrors(String fileName, String refPrefix, String refVocabURI, int line)
    {
        String vocab= "";
        if ((refPrefix != null) && !refPrefix.equals(""))
            vocab = refPrefix;
        else
            vocab = refVocabURI;
        
        String message =  "\"" +vocab + "\" vocabulary could not be loaded because of syntactic errors";
        // Uses the constructor without an error code, unlike the other helpers.
        addException(new OntStructuralError(message, SEVERITY.warning, fileName, line)); 
    }
    
    public void warningNamespaceEndMissing(String fileName, String currentPrefix,int lineNumber)
    {
        String msg = "Namespace URI must end with: / # . or $: "+currentPrefix;
        addException(new OntStructuralError(msg,SEVERITY.warning, fileName, lineNumber, RDF_ERR_INVALID_URI));
    }

    public void throwAccessDeniedException(String msg,String fileName,int line)
    {
        // Records an error-severity diagnostic; nothing is thrown, and the method returns
        // normally.
        addException(new OntStructuralError(msg,SEVERITY.error, fileName, line, RDF_ACCESS_DENIED));       
    }

    
        
    public void addException(OntException e)
    {
        // A null file name, or one equal to vocabFileName, makes an inner exception; for example,
        // with a manager built for a.ttl, an error from b.ttl goes with b.ttl to
        // addFragmentException, while one from a.ttl or with no file stays inner.
        if (e.getFileName()!= null  && ! e.getFileName().equals(vocabFileName))
            ontException.addFragmentException(e.getFileName(), e);
        else
            ontException.addInnerException(e);
    }
    
    public OntException getException()
    {
        // Returns the live container itself, so diagnostics added afterwards still show up in it.
        return ontException;
    }
}
