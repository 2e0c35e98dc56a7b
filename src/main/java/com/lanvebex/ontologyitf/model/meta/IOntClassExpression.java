/*
 * Any class expression, named or anonymous, usable where a range is expected.
 */
package com.lanvebex.ontologyitf.model.meta;

public interface IOntClassExpression extends IOntRange {

	boolean isClass();

}
