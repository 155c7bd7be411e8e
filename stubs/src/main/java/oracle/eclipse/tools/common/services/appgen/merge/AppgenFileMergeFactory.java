// Stand-in for the host IDE framework, which no registry serves: the generation framework's mergers.
package oracle.eclipse.tools.common.services.appgen.merge;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import oracle.eclipse.tools.common.services.appgen.generators.GenerationException;
import oracle.eclipse.tools.common.services.appgen.resulthandling.IResult;

import org.eclipse.core.resources.IFile;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.jdt.core.dom.AST;
import org.eclipse.jdt.core.dom.ASTNode;
import org.eclipse.jdt.core.dom.ASTParser;
import org.eclipse.jdt.core.dom.AbstractTypeDeclaration;
import org.eclipse.jdt.core.dom.BodyDeclaration;
import org.eclipse.jdt.core.dom.CompilationUnit;
import org.eclipse.jdt.core.dom.FieldDeclaration;
import org.eclipse.jdt.core.dom.MethodDeclaration;
import org.eclipse.jdt.core.dom.SingleVariableDeclaration;
import org.eclipse.jdt.core.dom.VariableDeclarationFragment;

/**
 * Supplies the merger for a generated result whose target file exists, by the kind of the file:
 * Java sources, XML files and properties files.
 */
public class AppgenFileMergeFactory
{
    /**
     * The mergers of the kinds of files this factory knows. The XML and properties mergers replace
     * the file's content with the generated one. The Java merger takes the generated class and adds
     * the imports and members of the existing file's first type that the generated one lacks, so
     * the user's own members stay; content without a type of the same name is replaced.
     */
    private enum Merger implements IMerger
    {
        JAVA
        {
            @Override
            public String merge(IResult result) throws GenerationException
            {
                String generated = result.getContent();
                String existing;
                try (InputStream in = result.getContext().getTargetFile().getContents(true))
                {
                    existing = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
                catch (CoreException | IOException e)
                {
                    throw new GenerationException(e.getMessage());
                }
                CompilationUnit oldUnit = parse(existing);
                CompilationUnit newUnit = parse(generated);
                if (oldUnit.types().isEmpty() || newUnit.types().isEmpty())
                {
                    return generated;
                }
                AbstractTypeDeclaration oldType = (AbstractTypeDeclaration) oldUnit.types().get(0);
                AbstractTypeDeclaration newType = (AbstractTypeDeclaration) newUnit.types().get(0);
                if (!oldType.getName().getIdentifier().equals(newType.getName().getIdentifier()))
                {
                    return generated;
                }
                Set<String> keys = new HashSet<String>();
                for (Object declaration : newType.bodyDeclarations())
                {
                    keys.addAll(keys((BodyDeclaration) declaration));
                }
                StringBuilder members = new StringBuilder();
                for (Object declaration : oldType.bodyDeclarations())
                {
                    if (Collections.disjoint(keys, keys((BodyDeclaration) declaration)))
                    {
                        members.append('\n').append(source(existing, oldUnit, (ASTNode) declaration)).append('\n');
                    }
                }
                Set<String> imports = new HashSet<String>();
                for (Object declaration : newUnit.imports())
                {
                    imports.add(declaration.toString());
                }
                StringBuilder missingImports = new StringBuilder();
                for (Object declaration : oldUnit.imports())
                {
                    if (imports.add(declaration.toString()))
                    {
                        missingImports.append('\n').append(source(existing, oldUnit, (ASTNode) declaration));
                    }
                }
                int typeEnd = generated.lastIndexOf('}', newType.getStartPosition() + newType.getLength() - 1);
                ASTNode beforeImports = !newUnit.imports().isEmpty() ? (ASTNode) newUnit.imports().get(newUnit.imports().size() - 1) :
                                        newUnit.getPackage();
                int importsEnd = beforeImports != null ? beforeImports.getStartPosition() + beforeImports.getLength() : 0;
                return generated.substring(0, importsEnd) + missingImports + generated.substring(importsEnd, typeEnd) + members +
                       generated.substring(typeEnd);
            }
        },
        XML, PROPERTIES;

        @Override
        public String merge(IResult result) throws GenerationException
        {
            return result.getContent();
        }

        private static CompilationUnit parse(String source)
        {
            ASTParser parser = ASTParser.newParser(AST.getJLSLatest());
            parser.setSource(source.toCharArray());
            return (CompilationUnit) parser.createAST(null);
        }

        /**
         * @return what names the declaration in its type: "field:name" for each variable of a
         *         field, "method:name(types)" for a method, "type:name" for a member type
         */
        private static Set<String> keys(BodyDeclaration declaration)
        {
            Set<String> keys = new HashSet<String>();
            if (declaration instanceof FieldDeclaration)
            {
                for (Object fragment : ((FieldDeclaration) declaration).fragments())
                {
                    keys.add("field:" + ((VariableDeclarationFragment) fragment).getName().getIdentifier());
                }
            }
            else if (declaration instanceof MethodDeclaration)
            {
                StringBuilder key = new StringBuilder("method:").append(((MethodDeclaration) declaration).getName().getIdentifier());
                for (Object parameter : ((MethodDeclaration) declaration).parameters())
                {
                    key.append(',').append(((SingleVariableDeclaration) parameter).getType());
                }
                keys.add(key.toString());
            }
            else if (declaration instanceof AbstractTypeDeclaration)
            {
                keys.add("type:" + ((AbstractTypeDeclaration) declaration).getName().getIdentifier());
            }
            else
            {
                keys.add(declaration.toString());
            }
            return keys;
        }

        /**
         * @return the node's text in the source, with the comments and the indentation before it
         */
        private static String source(String source, CompilationUnit unit, ASTNode node)
        {
            int start = unit.getExtendedStartPosition(node);
            int end = start + unit.getExtendedLength(node);
            while (start > 0 && (source.charAt(start - 1) == ' ' || source.charAt(start - 1) == '\t'))
            {
                start--;
            }
            return source.substring(start, end);
        }
    }

    public AppgenFileMergeFactory()
    {
    }

    /**
     * Returns null when no merger fits the file type of the result.
     *
     * @throws GenerationException if the result has no target file
     */
    public IMerger createMerger(IResult result) throws GenerationException
    {
        IFile file = result.getContext() != null ? result.getContext().getTargetFile() : null;
        if (file == null)
        {
            throw new GenerationException("No target file for " + result.getContext());
        }
        String extension = String.valueOf(file.getFileExtension());
        return extension.equals("java") ? createJavaMerger() : extension.equals("xml") ? Merger.XML :
               extension.equals("properties") ? Merger.PROPERTIES : null;
    }

    protected IMerger createJavaMerger()
    {
        return Merger.JAVA;
    }
}
