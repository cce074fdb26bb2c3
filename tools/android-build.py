#!/usr/bin/env python3
"""The Android build steps that Maven has no plugin for (run by exec-maven-plugin in generate-sources).

1. Copies src/main/java and stubs/main to target/sources, less the sources that pom.xml excludes.
2. Unpacks the AARs that maven-dependency-plugin copied: classes into target/classes (test-only AARs into
   target/test-classes), resources rewritten into a form that Debian's aapt v1 accepts.
3. Runs aapt over the app's and the libraries' resources: target/resources.ap_ for Robolectric, and R.java for
   the app, for the project's other packages and, cut to the symbols of its R.txt, for each library.
Usage: android-build.py BASEDIR TARGETDIR "EXCLUDED PATHS"
"""
import os, re, shutil, subprocess, sys, zipfile

base, target, excluded = sys.argv[1], sys.argv[2], sys.argv[3].split()
APP = "com.jaldeno.atom"
OWN = ["com.jaldeno.atom.commontmp", "com.jaldeno.atom.feature.loyalty", "com.transform.core"]
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"


def copy_sources():
	out = os.path.join(target, "sources")
	shutil.rmtree(out, ignore_errors=True)
	for root in ("src/main/java", "stubs/main"):
		top = os.path.join(base, root)
		for dirpath, _, files in os.walk(top):
			for name in files:
				rel = os.path.relpath(os.path.join(dirpath, name), top).replace(os.sep, "/")
				if any(rel == e or (e.endswith("/") and rel.startswith(e)) for e in excluded):
					continue
				dest = os.path.join(out, rel)
				os.makedirs(os.path.dirname(dest), exist_ok=True)
				shutil.copy2(os.path.join(dirpath, name), dest)


def unpack_classes(jar, dest):
	with zipfile.ZipFile(jar) as z:
		z.extractall(dest)


def rewrite_res(src, dest):
	"""Copies a library's res/ so that aapt v1 (API 29) accepts it."""
	macros = {}
	for dirpath, _, files in os.walk(src):
		for name in files:
			if name.endswith(".xml") and os.path.basename(dirpath).startswith("values"):
				text = open(os.path.join(dirpath, name), encoding="utf-8").read()
				for m in re.finditer(r'<macro name="([^"]+)">([^<]*)</macro>', text):
					macros[m.group(1)] = m.group(2).strip()
	for dirpath, _, files in os.walk(src):
		folder = os.path.basename(dirpath)
		m = re.search(r"-v(\d+)$", folder)
		if m and int(m.group(1)) >= 30:
			continue
		for name in files:
			path = os.path.join(dirpath, name)
			out = os.path.join(dest, os.path.relpath(path, src))
			os.makedirs(os.path.dirname(out), exist_ok=True)
			if not name.endswith(".xml"):
				shutil.copy2(path, out)
				continue
			text = open(path, encoding="utf-8").read()
			text = "\n".join(l for l in text.split("\n") if "android:lStar" not in l)
			text = re.sub(r'<macro name="[^"]+">[^<]*</macro>', "", text)
			text = re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), text)
			text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item name="\1" type="id"/>', text)
			text = re.sub(r'<attr format="[^"]*" name="(android:[^"]+)"\s*/>', r'<attr name="\1"/>', text)
			text = re.sub(r'<attr name="(android:[^"]+)" format="[^"]*"\s*/>', r'<attr name="\1"/>', text)
			text = re.sub(r'<dimen name="([^"]+)">([^<]*%)</dimen>', r'<item name="\1" type="dimen" format="fraction">\2</item>', text)
			if not folder.startswith("values"):
				text = text.replace('"@id/', '"@+id/')
			open(out, "w", encoding="utf-8").write(text)


def unpack_aars():
	main = set(os.listdir(os.path.join(target, "aars/main")))
	res_dirs, packages = [], {}
	for aar in sorted(os.listdir(os.path.join(target, "aars/all"))):
		name = aar[:-4]
		work = os.path.join(target, "aar", name)
		if not os.path.exists(os.path.join(work, ".done")):
			shutil.rmtree(work, ignore_errors=True)
			with zipfile.ZipFile(os.path.join(target, "aars/all", aar)) as z:
				z.extractall(os.path.join(work, "raw"))
			if os.path.isdir(os.path.join(work, "raw/res")):
				rewrite_res(os.path.join(work, "raw/res"), os.path.join(work, "res"))
			open(os.path.join(work, ".done"), "w").close()
		classes = os.path.join(target, "classes" if aar in main else "test-classes")
		stamp = os.path.join(classes, "META-INF", "aar-" + name)
		if not os.path.exists(stamp):
			jars = [os.path.join(work, "raw/classes.jar")]
			libs = os.path.join(work, "raw/libs")
			if os.path.isdir(libs):
				jars += [os.path.join(libs, j) for j in os.listdir(libs) if j.endswith(".jar")]
			for jar in jars:
				if os.path.exists(jar):
					unpack_classes(jar, classes)
			os.makedirs(os.path.dirname(stamp), exist_ok=True)
			open(stamp, "w").close()
		rtxt = os.path.join(work, "raw/R.txt")
		if os.path.isdir(os.path.join(work, "res")):
			res_dirs.append(os.path.join(work, "res"))
		if os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
			manifest = open(os.path.join(work, "raw/AndroidManifest.xml"), encoding="utf-8").read()
			pkg = re.search(r'package="([^"]+)"', manifest).group(1)
			packages.setdefault(pkg, set()).update(
				tuple(l.split()[1:3]) for l in open(rtxt, encoding="utf-8") if l.strip())
	return res_dirs, packages


def parse_r(path):
	"""The app's R.java as {type: [(declaration, name, value)]}."""
	text = re.sub(r"/\*.*?\*/", "", open(path, encoding="utf-8").read(), flags=re.S)
	types, current = {}, None
	for m in re.finditer(r"public static final class (\w+) \{|public static final (int\[\]|int) (\w+)\s*=\s*([^;]*);", text, re.S):
		if m.group(1):
			current = m.group(1)
			types[current] = []
		else:
			types[current].append((m.group(2), m.group(3), " ".join(m.group(4).split())))
	return types


def write_r(pkg, types, keep=None, final=""):
	lines = ["package %s;" % pkg, "", "public final class R {"]
	for t, fields in types.items():
		chosen = [f for f in fields if keep is None or (t, f[1]) in keep]
		if chosen:
			lines.append("\tpublic static final class %s {" % t)
			lines += ["\t\tpublic static %s%s %s = %s;" % (final, d, n, v) for d, n, v in chosen]
			lines.append("\t}")
	lines.append("}")
	out = os.path.join(target, "generated-sources/r", pkg.replace(".", "/"), "R.java")
	os.makedirs(os.path.dirname(out), exist_ok=True)
	open(out, "w", encoding="utf-8").write("\n".join(lines) + "\n")


def aapt(res_dirs, packages):
	gen = os.path.join(target, "generated-sources/r")
	shutil.rmtree(gen, ignore_errors=True)
	os.makedirs(gen)
	cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", os.path.join(base, "src/main/AndroidManifest.xml"),
		"-S", os.path.join(base, "src/main/res")]
	for d in res_dirs:
		cmd += ["-S", d]
	cmd += ["-I", FRAMEWORK, "-J", gen, "-F", os.path.join(target, "resources.ap_")]
	subprocess.run(cmd, check=True)
	r = os.path.join(gen, APP.replace(".", "/"), "R.java")
	types = parse_r(r)
	os.remove(r)
	for pkg in [APP] + OWN:
		write_r(pkg, types, final="final ")
	for pkg, keep in packages.items():
		if pkg == APP or pkg in OWN:
			continue
		keep = set(keep)
		if pkg == "androidx.core":
			# androidx.core reads ColorStateListItem_android_lStar on API 31+; the rewritten styleable lacks it.
			value = dict((n, v) for _, n, v in types.get("styleable", [])).get("ColorStateListItem_lStar")
			types = {t: list(f) for t, f in types.items()}
			types["styleable"].append(("int", "ColorStateListItem_android_lStar", value))
			keep.add(("styleable", "ColorStateListItem_android_lStar"))
		write_r(pkg, types, keep)


os.makedirs(os.path.join(target, "tmp"), exist_ok=True)  # surefire's java.io.tmpdir
copy_sources()
res_dirs, packages = unpack_aars()
aapt(res_dirs, packages)
