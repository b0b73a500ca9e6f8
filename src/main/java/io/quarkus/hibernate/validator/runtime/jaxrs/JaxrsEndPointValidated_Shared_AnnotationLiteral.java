/*
 * An instance of JaxrsEndPointValidated for code that needs that annotation as a value.
 */
package io.quarkus.hibernate.validator.runtime.jaxrs;

import javax.enterprise.util.AnnotationLiteral;

public class JaxrsEndPointValidated_Shared_AnnotationLiteral extends AnnotationLiteral<JaxrsEndPointValidated> implements JaxrsEndPointValidated {
}
