/*
 * Checks how ArtifactDefinitions.load reads artifacts.json. Missing keys take defaults, while a
 * missing file, an empty array or any malformed or invalid entry yields an empty list. Each case
 * runs load in a new class loader, so the class is defined anew and its resource lookup sees that
 * case's text.
 */
package net.Velviro.arcane.artifact;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import net.minecraft.resources.ResourceLocation;
import org.junit.jupiter.api.Test;

class ArtifactDefinitionsTest {

    @Test
    void missingKeysTakeDefaultsAndAnyBadInputGivesNoDefinitions() throws Exception {
        // A definition with only an id and one effect id takes health 1.0, clearFire true and zero
        // or default flags elsewhere.
        assertEquals(List.of(new ArtifactDefinition(ResourceLocation.parse("arcane:plain"), 1.0f, true, 0, List.of(
                        new ArtifactDefinition.EffectSpec(ResourceLocation.parse("minecraft:speed"), 0, 0, false, true, true)))),
                loadFrom("[{\"id\": \"arcane:plain\", \"effects\": [{\"effect\": \"minecraft:speed\"}]}]"));

        // Each case must give an empty list: a missing file (null), JSON null, an empty array,
        // cut-off JSON, and an id with upper case and a space. The case with an entry lacking an
        // id also drops the valid entry before it, so one bad entry discards all.
        for (String json : new String[] {null, "null", "[]", "[{\"id\": ", "[{\"id\": \"arcane:fine\"}, {}]",
                "[{\"id\": \"Arcane:Not Valid\"}]"}) {
            // The JSON text is the failure message, naming the failing case.
            assertEquals(List.of(), loadFrom(json), json);
        }
    }

    /**
     * Runs load() in a class loader of its own whose artifacts.json holds the given text, or is
     * missing for null.
     */
    private static Object loadFrom(String json) throws Exception {
        String name = ArtifactDefinitions.class.getName();
        // Defines ArtifactDefinitions and its nested classes from their class bytes in this
        // loader, so each call gets a fresh class. Everything else comes from the parent,
        // including ArtifactDefinition, whose name does not start with ArtifactDefinitions, so the
        // returned records equal the ones built in the test.
        ClassLoader loader = new ClassLoader(ArtifactDefinitions.class.getClassLoader()) {
            @Override
            protected Class<?> loadClass(String className, boolean resolve) throws ClassNotFoundException {
                if (!className.startsWith(name)) {
                    return super.loadClass(className, resolve);
                }
                // Returns a class this loader already defined, since defining it a second time
                // throws LinkageError.
                Class<?> loaded = findLoadedClass(className);
                if (loaded != null) {
                    return loaded;
                }
                try (InputStream in = getParent().getResourceAsStream(className.replace('.', '/') + ".class")) {
                    byte[] bytes = in.readAllBytes();
                    return defineClass(className, bytes, 0, bytes.length);
                } catch (IOException ex) {
                    throw new ClassNotFoundException(className, ex);
                }
            }

            @Override
            public InputStream getResourceAsStream(String resource) {
                // Any resource name gets the given text, as a new stream for each call, so load
                // sees it whatever file name it asks for.
                return json == null ? null : new ByteArrayInputStream(json.getBytes(StandardCharsets.UTF_8));
            }
        };
        // load is static and is invoked reflectively because the loaded class is not the one this
        // test was compiled against.
        return loader.loadClass(name).getMethod("load").invoke(null);
    }
}
