// Stand-in for the part of Forge's launcher that applies mixins: a Java agent merging them into their targets.
package net.minecraftforge.fml.loading;

import static org.objectweb.asm.Opcodes.*;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.Type;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.SimpleRemapper;
import org.objectweb.asm.tree.*;

/** Supports {@code @Mixin(targets = ...)}, {@code @Inject} at {@code TAIL} and {@code @ModifyArg} at an {@code INVOKE}. */
public final class MixinAgent {
    private static final String INJECT = "Lorg/spongepowered/asm/mixin/injection/Inject;";
    private static final String MODIFY_ARG = "Lorg/spongepowered/asm/mixin/injection/ModifyArg;";
    private static final String CALLBACK_INFO = "org/spongepowered/asm/mixin/injection/callback/CallbackInfo";

    /** {@code args} names the mixin config resource; the mixin classes are read as bytes, never loaded. */
    public static void premain(String args, Instrumentation inst) throws IOException {
        JsonObject config;
        try (InputStream in = ClassLoader.getSystemResourceAsStream(args)) {
            config = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        Map<String, List<byte[]>> mixins = new HashMap<>();
        // The mixins and client lists always both apply here; Mixin applies the client list only
        // on the client side.
        for (String key : List.of("mixins", "client")) {
            for (JsonElement name : config.has(key) ? config.getAsJsonArray(key) : new JsonArray()) {
                String path = (config.get("package").getAsString() + "." + name.getAsString()).replace('.', '/');
                byte[] bytes;
                try (InputStream in = ClassLoader.getSystemResourceAsStream(path + ".class")) {
                    bytes = in.readAllBytes();
                }
                ClassNode mixin = new ClassNode();
                new ClassReader(bytes).accept(mixin, ClassReader.SKIP_CODE);
                AnnotationNode annotation = mixin.invisibleAnnotations.stream()
                        .filter(a -> a.desc.equals("Lorg/spongepowered/asm/mixin/Mixin;")).findFirst().orElseThrow();
                // Only the targets strings are read, so a mixin that names its target by class
                // literal in value gets no target here; Mixin accepts both forms.
                for (Object target : list(value(annotation, "targets"))) {
                    mixins.computeIfAbsent(target.toString().replace('.', '/'), k -> new ArrayList<>()).add(bytes);
                }
            }
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String className, Class<?> redefined, ProtectionDomain domain,
                    byte[] bytes) {
                try {
                    return mixins.containsKey(className) ? apply(bytes, mixins.get(className)) : null;
                } catch (Throwable e) {
                    // A failed merge is printed and the class loads unmodified; in Mixin a failed
                    // apply raises an error instead.
                    new IllegalStateException("Could not apply mixins to " + className, e).printStackTrace();
                    return null;
                }
            }
        });
    }

    private static byte[] apply(byte[] bytes, List<byte[]> mixins) {
        ClassNode target = new ClassNode();
        new ClassReader(bytes).accept(target, 0);
        for (byte[] mixinBytes : mixins) {
            ClassReader reader = new ClassReader(mixinBytes);
            ClassNode mixin = new ClassNode();
            reader.accept(new ClassRemapper(mixin, new SimpleRemapper(reader.getClassName(), target.name)), 0);
            mixin.methods.removeIf(m -> m.name.equals("<init>"));
            for (MethodNode handler : mixin.methods) {
                // The injector annotations are runtime-visible (@Mixin itself is not).
                for (AnnotationNode a : handler.visibleAnnotations == null ? List.<AnnotationNode>of()
                        : handler.visibleAnnotations) {
                    if (a.desc.equals(INJECT) || a.desc.equals(MODIFY_ARG)) {
                        inject(target, handler, a);
                    }
                }
            }
            // Handler methods keep their own names and mixin fields are not copied; Mixin gives
            // merged handlers unique names and merges fields too.
            target.methods.addAll(mixin.methods);
        }
        ClassWriter writer = new ClassWriter(ClassWriter.COMPUTE_MAXS);
        target.accept(writer);
        return writer.toByteArray();
    }

    private static void inject(ClassNode target, MethodNode handler, AnnotationNode a) {
        Object at = value(a, "at");
        AnnotationNode point = (AnnotationNode) (at instanceof List<?> ats ? ats.get(0) : at);
        String kind = (String) value(point, "value");
        for (Object selector : list(value(a, "method"))) {
            String s = (String) selector;
            int paren = s.indexOf('(');
            String name = paren < 0 ? s : s.substring(0, paren);
            for (MethodNode method : target.methods) {
                if (!method.name.equals(name) || paren >= 0 && !method.desc.equals(s.substring(paren))) {
                    continue;
                }
                List<AbstractInsnNode> points = new ArrayList<>();
                for (AbstractInsnNode insn : method.instructions) {
                    if (kind.equals("TAIL") && insn.getOpcode() >= IRETURN && insn.getOpcode() <= RETURN) {
                        points.clear();
                        points.add(insn);
                    } else if (kind.equals("INVOKE") && insn instanceof MethodInsnNode call
                            && value(point, "target").equals("L" + call.owner + ";" + call.name + call.desc)) {
                        points.add(insn);
                    }
                }
                for (AbstractInsnNode insn : points) {
                    method.instructions.insertBefore(insn, a.desc.equals(INJECT) ? callback(target, method, handler)
                            : modifyArg(target, method, handler, (MethodInsnNode) insn, (Integer) value(a, "index")));
                }
            }
        }
    }

    /** {@code this.handler(args..., new CallbackInfo(name, false))}. */
    private static InsnList callback(ClassNode target, MethodNode method, MethodNode handler) {
        InsnList code = new InsnList();
        code.add(new VarInsnNode(ALOAD, 0));
        int local = 1;
        for (Type arg : Type.getArgumentTypes(method.desc)) {
            code.add(new VarInsnNode(arg.getOpcode(ILOAD), local));
            local += arg.getSize();
        }
        code.add(new TypeInsnNode(NEW, CALLBACK_INFO));
        code.add(new InsnNode(DUP));
        code.add(new LdcInsnNode(method.name));
        code.add(new InsnNode(ICONST_0));
        code.add(new MethodInsnNode(INVOKESPECIAL, CALLBACK_INFO, "<init>", "(Ljava/lang/String;Z)V", false));
        // This is always an invokespecial on this, so only instance target methods work; Mixin
        // also injects static handlers into static methods.
        code.add(new MethodInsnNode(INVOKESPECIAL, target.name, handler.name, handler.desc, false));
        return code;
    }

    /** Stores the call's arguments in new locals and reloads them, argument {@code index} through the handler. */
    private static InsnList modifyArg(ClassNode target, MethodNode method, MethodNode handler, MethodInsnNode call,
            int index) {
        // The index attribute must be present, because it is unboxed to int; Mixin's default picks
        // the one argument whose type matches the handler's.
        InsnList code = new InsnList();
        Type[] args = Type.getArgumentTypes(call.desc);
        int[] locals = new int[args.length];
        for (int i = args.length - 1; i >= 0; i--) {
            locals[i] = method.maxLocals;
            method.maxLocals += args[i].getSize();
            code.add(new VarInsnNode(args[i].getOpcode(ISTORE), locals[i]));
        }
        for (int i = 0; i < args.length; i++) {
            if (i == index) {
                code.add(new VarInsnNode(ALOAD, 0));
            }
            code.add(new VarInsnNode(args[i].getOpcode(ILOAD), locals[i]));
            if (i == index) {
                code.add(new MethodInsnNode(INVOKESPECIAL, target.name, handler.name, handler.desc, false));
            }
        }
        return code;
    }

    private static Object value(AnnotationNode annotation, String name) {
        for (int i = 0; i < annotation.values.size(); i += 2) {
            if (annotation.values.get(i).equals(name)) {
                return annotation.values.get(i + 1);
            }
        }
        return null;
    }

    private static List<?> list(Object value) {
        return value == null ? List.of() : (List<?>) value;
    }
}
